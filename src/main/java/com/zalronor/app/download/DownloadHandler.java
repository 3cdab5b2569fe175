package com.zalronor.app.download;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the download reports of the service's tasks to the service on its main thread.
 */
final class DownloadHandler extends Handler {

    final HBDownloadService service;

    DownloadHandler(HBDownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        HBDownloadService.handleDownloadInfo(service, (DownloadInfo) msg.obj);
    }
}
