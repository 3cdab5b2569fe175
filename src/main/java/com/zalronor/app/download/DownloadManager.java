package com.zalronor.app.download;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's downloads in HBDownloadService and tells whether an address is being
 * downloaded.
 */
public final class DownloadManager {

    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** Downloads url under the name appName, without a progress notification. */
    public void download(Context context, String url, String appName) {
        context.startService(new Intent(context, HBDownloadService.class).putExtra("url", url)
                .putExtra("appname", appName));
    }

    /** Downloads url, with a progress notification when showNotify is set. */
    public void download(Context context, String url, boolean showNotify) {
        context.startService(new Intent(context, HBDownloadService.class).putExtra("url", url)
                .putExtra("showNotify", showNotify));
    }

    public boolean isDownloading(String url) {
        return DownloadTaskManager.getInstance().isRunning(url);
    }
}
