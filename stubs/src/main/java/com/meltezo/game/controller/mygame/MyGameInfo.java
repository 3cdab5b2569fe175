/*
 * Stands in for the game centre's game installed through the game centre (a row of t_mygame).
 */
package com.meltezo.game.controller.mygame;

public class MyGameInfo {
    String appCd;
    String appName;
    String iconUrl;
    String versionName;
    String packageName;
    String downloadUrl;

    public void setAppCd(String v) {
        appCd = v;
    }

    public void setAppName(String v) {
        appName = v;
    }

    public void setIconUrl(String v) {
        iconUrl = v;
    }

    public void setVersionName(String v) {
        versionName = v;
    }

    public void setPackageName(String v) {
        packageName = v;
    }

    public void setDownloadUrl(String v) {
        downloadUrl = v;
    }
}
