/*
 * Stands in for the game centre's download task: one game's package (state 1 downloading, 2
 * downloaded, 3 paused; install state 4 installed, 7 removed; report state as ReportStateTask).
 */
package com.meltezo.game.controller.download;

import android.content.Context;

import com.meltezo.game.util.ActivityUtil;

public class DownloadTask {
    Context context;
    String gameCd;
    String appName;
    String packageName;
    String downloadUrl;
    String iconUrl;
    String versionName;
    int state;
    int installState;
    int reportState;
    String activeDialog;
    long totalSize;
    long downloadedSize;

    public String getAppCd() {
        return gameCd;
    }

    public String getGameCd() {
        return gameCd;
    }

    public String getViewTag() {
        return gameCd;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public Integer getState() {
        return state;
    }

    public void setDownloadState(int state) {
        this.state = state;
    }

    public Integer getInstallState() {
        return installState;
    }

    public int getReportState() {
        return reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }

    public String getActiveDialog() {
        return activeDialog;
    }

    public void setActiveDialog(String activeDialog) {
        this.activeDialog = activeDialog;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /** Installed (4) or not (7), as the package manager says now. */
    public void refreshInstallState() {
        installState = ActivityUtil.isInstalled(packageName, context) ? 4 : 7;
    }
}
