/*
 * Runs downloadFile off the calling thread and keeps the updater's downloading flag true only
 * while that call runs.
 */
package com.zalronor.app.util;

final class DownloadThread extends Thread {
    final ApkUpdater updater;
    final String url;

    DownloadThread(ApkUpdater updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override
    public final void run() {
        updater.downloading = true;
        updater.downloadFile(url, updater.apkFile.getAbsolutePath());
        updater.downloading = false;
    }
}
