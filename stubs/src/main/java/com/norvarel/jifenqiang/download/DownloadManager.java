/*
 * Stands in for the offer wall SDK's download manager: the download tasks by app id, and the
 * start of an app's download in DownloadService (announced with the "addTask" broadcast).
 */
package com.norvarel.jifenqiang.download;

import android.content.Context;
import android.content.Intent;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppInstallUtils;

import java.util.HashMap;

public class DownloadManager {

    private static DownloadManager instance;

    /** Download tasks by app id. */
    public final HashMap tasks = new HashMap();
    /** The apps of the tasks, by app id. */
    final HashMap<Integer, AppInfo> apps = new HashMap<Integer, AppInfo>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public AppInfo app(int softId) {
        return apps.get(softId);
    }

    /** Starts the download of app's package unless it is running already. */
    public synchronized void addTask(Context context, AppInfo app) {
        DownloadTask running = (DownloadTask) tasks.get(app.softId);
        if (running != null && running.state == 1) {
            return;
        }
        apps.put(app.softId, app);
        tasks.put(app.softId, new DownloadTask(app.softId, app.appName, app.iconUrl, app.apkUrl, app.packageName,
                AppInstallUtils.apkFile(app.apkFileName).getPath(), 0, 0, 0, 0, app.adZone, 0, app.taskType,
                app.rebate, "", app.apkFileName, System.currentTimeMillis(), 0));
        context.sendBroadcast(new Intent("addTask").setPackage(context.getPackageName()));
        context.startService(new Intent(context, DownloadService.class).putExtra("id", app.softId));
    }
}
