/*
 * Stands in for the game centre's download listener of the game detail: the button follows the
 * shown game's download.
 */
package com.meltezo.game.ui;

import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.util.ActivityUtil;

class DownloadCallback implements DownloadListener {
    private final GameDetailActivity activity;

    DownloadCallback(GameDetailActivity activity) {
        this.activity = activity;
    }

    private boolean mine(String gameCd) {
        return activity.gameInfo != null && activity.gameInfo.getGameCd().equals(gameCd);
    }

    public void onDownloadComplete(String gameCd) {
        if (mine(gameCd)) {
            ActivityUtil.showInstallState(activity.downloadProgressButton, activity);
            ActivityUtil.updateDownloadCount(activity, activity.downloadNumButton, activity.downloadButton);
        }
    }

    public void onDownloadError(String gameCd, int error) {
        if (mine(gameCd)) {
            ActivityUtil.showPausedState(activity.downloadProgressButton, activity);
        }
    }

    public void onDownloadStateChange(String gameCd, int state) {
        if (mine(gameCd) && state == 3) {
            ActivityUtil.showPausedState(activity.downloadProgressButton, activity);
        }
    }

    public void onProgressUpdate(String gameCd, long totalSize, long downloadedSize) {
        if (mine(gameCd)) {
            activity.downloadProgressButton.setEnabled(true);
            activity.downloadProgressButton.setText("暂停");
            activity.downloadProgressButton.setProgress(totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0);
        }
    }
}
