package com.zalronor.app.download;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one address into the download folder of the external storage, under the last part
 * of the address, and reports to the service as it goes: running with each new percentage, then
 * finished (progress 100 when the whole file came) or failed.
 */
final class DownloadTask implements Runnable {

    private final HBDownloadService service;
    private final String url;
    private final boolean showNotify;

    DownloadTask(HBDownloadService service, String url, boolean showNotify) {
        this.service = service;
        this.url = url;
        this.showNotify = showNotify;
    }

    private int taskId;
    private int notificationId;

    @Override
    public void run() {
        taskId = DownloadTaskManager.getInstance().startTask(url);
        notificationId = service.nextId();
        if (showNotify) {
            service.showStartNotification(service.appName, notificationId);
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/"
                + url.substring(url.lastIndexOf("/") + 1));
        int progress = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && done * 100 / total != progress) {
                        progress = (int) (done * 100 / total);
                        report(DownloadConstants.STATE_RUNNING, progress);
                    }
                }
                if (total <= 0 || done == total) {
                    progress = 100;
                }
            } finally {
                out.close();
                in.close();
            }
            report(DownloadConstants.STATE_FINISHED, progress);
        } catch (IOException e) {
            e.printStackTrace();
            report(DownloadConstants.STATE_FAILED, progress);
        }
    }

    private void report(int state, int progress) {
        DownloadInfo info = new DownloadInfo();
        info.taskId = taskId;
        info.notificationId = notificationId;
        info.showNotify = showNotify;
        info.state = state;
        info.progress = progress;
        info.path = url;
        service.handler.obtainMessage(state, info).sendToTarget();
    }
}
