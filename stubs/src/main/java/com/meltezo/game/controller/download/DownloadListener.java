/*
 * Stands in for the game centre's listener of downloads (the key is the game's code).
 */
package com.meltezo.game.controller.download;

public interface DownloadListener {
    void onDownloadComplete(String key);

    void onDownloadError(String key, int error);

    void onDownloadStateChange(String key, int state);

    void onProgressUpdate(String key, long totalSize, long downloadedSize);
}
