package com.zalronor.app.download;

/**
 * What a DownloadTask reports about its download: its state (DownloadConstants), progress in
 * percent, the address, and its task and notification ids.
 */
final class DownloadInfo {

    int taskId;
    int notificationId;
    boolean showNotify;
    int state;
    int progress;
    String path;
}
