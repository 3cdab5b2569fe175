/*
 * Stands in for the offer wall SDK's download thread: fetches a task's package into the download
 * folder, reporting its progress through DownloadService (notification, broadcast, app state); a
 * finished package is filed for the download manager and handed to the installer.
 */
package com.norvarel.jifenqiang.download;

import com.norvarel.jifenqiang.model.AppInfo;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRunnable implements Runnable {

    private final DownloadService service;
    private final int id;

    public DownloadRunnable(DownloadService service, int id) {
        this.service = service;
        this.id = id;
    }

    /** Files the app among the downloaded ones that the download manager lists once installed. */
    private static void keep(AppInfo info) throws java.io.IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + "/download/myAppdata");
        dir.mkdirs();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, info.softId + ".txt")));
        out.writeObject(info);
        out.close();
    }

    public void run() {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask task = (DownloadTask) manager.tasks.get(id);
        AppInfo info = manager.app(id);
        if (task == null || info == null) {
            return;
        }
        int notifyId = service.nextId();
        service.showStartNotification(task.appName, notifyId);
        task.state = 1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(task.downloadUrl).openConnection();
            task.fileSize = connection.getContentLength();
            File file = new File(task.filePath);
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0;) {
                out.write(b, 0, n);
                task.downloadedSize += n;
                int percent = task.fileSize > 0 ? (int) (task.downloadedSize * 100 / task.fileSize) : 0;
                if (percent != task.progress && percent < 100) {
                    task.progress = percent;
                    DownloadService.updateTaskState(service, task, info, notifyId);
                    service.updateProgressNotification(task.appName, notifyId, percent);
                    service.sendTaskBroadcast(task, "download_task_percentage_notification");
                }
            }
            out.close();
            in.close();
            task.progress = 100;
            task.state = 2;
            manager.tasks.remove(id);
            keep(info);
        } catch (Exception e) {
            task.state = 4;
        }
        DownloadService.updateTaskState(service, task, info, notifyId);
        service.sendTaskBroadcast(task, "download_task_percentage_notification");
        if (task.state == 2 && info.installFlag) {
            service.openApk(task.fileName);
        }
    }
}
