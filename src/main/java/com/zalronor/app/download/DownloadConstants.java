package com.zalronor.app.download;

/**
 * The states a DownloadTask reports to HBDownloadService (handleDownloadInfo switches on them).
 */
final class DownloadConstants {

    static final int STATE_RUNNING = 1;
    static final int STATE_FINISHED = 3;
    static final int STATE_FAILED = 4;
}
