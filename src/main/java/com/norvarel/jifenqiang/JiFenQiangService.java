/*
 * Background service that tracks apps handed to it for checking. It keeps them both in the
 * appBeans list and in AppDatabase. A Timer runs AppCheckTask every 50 seconds, and the static
 * helpers let that task and CheckThread mark apps finished, remove them or test whether they are
 * running. onStartCommand adds an app from the "AppBean" extra, or reloads from the database when
 * the system restarts the service with a null intent. onDestroy schedules RestartServiceTask five
 * minutes later.
 */
package com.norvarel.jifenqiang;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.norvarel.jifenqiang.a.StatusHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 定时检测服务
 */
public class JiFenQiangService extends Service {
    Timer timer;
    com.norvarel.jifenqiang.b.AppDatabase database;
    /**
     * In-memory mirror of the database rows; every change here is paired with a matching
     * AppDatabase call.
     */
    public ArrayList appBeans;
    com.norvarel.jifenqiang.a.StatusHolder statusHolder;
    long timestamp;
    Handler handler = new ServiceHandler(this);

    private void loadAppBeans() {
        this.appBeans = this.database.queryAll();
    }

    static void startCheckThread(JiFenQiangService service) {
        new CheckThread(service).start();
    }

    // marks the app with the given id as finished, in memory and in the database
    static void markAppFinished(JiFenQiangService service, int appId) {
        // Only the first entry with a matching appId is set to state 2, while setFinished runs
        // even if no entry matched.
        for (int i = 0; i < service.appBeans.size(); i++) {
            com.norvarel.jifenqiang.model.AppInfo appInfo = (com.norvarel.jifenqiang.model.AppInfo) service.appBeans.get(i);
            if (appInfo.appId == appId) {
                appInfo.state = 2;
                break;
            }
        }
        service.database.setFinished(appId);
    }

    /**
     * Each step has its own try block, so the database row is still deleted when removing the item
     * from the list throws.
     */
    static void removeApp(JiFenQiangService service, com.norvarel.jifenqiang.model.AppInfo appInfo) {
        try {
            service.appBeans.remove(appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            service.database.delete(appInfo.appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the app as running when its package is the top or base activity of any task in list,
     * which must hold ActivityManager.RunningTaskInfo elements.
     */
    static boolean isAppRunning(com.norvarel.jifenqiang.model.AppInfo appInfo, List list) {
        for (ActivityManager.RunningTaskInfo info : (List<ActivityManager.RunningTaskInfo>) list) {
            if (info.topActivity.getPackageName().equals(appInfo.packageName) || info.baseActivity.getPackageName().equals(appInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies status, appId, extra3 and startTime into the shared statusHolder. extra1 and extra2
     * are only copied when status is 2; otherwise the values left from an earlier app stay in
     * place.
     */
    public final void applyBeanToStatus(com.norvarel.jifenqiang.model.AppInfo appInfo) {
        this.statusHolder.status = appInfo.status;
        this.statusHolder.appId = appInfo.appId;
        this.statusHolder.extra3 = appInfo.extra3;
        this.statusHolder.startTime = appInfo.startTime;
        if(this.statusHolder.status == 2) {
            this.statusHolder.extra1 = appInfo.extra1;
            this.statusHolder.extra2 = appInfo.extra2;
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        com.norvarel.jifenqiang.util.LogUtils.logDebug("OnCreate service()--->");
        this.appBeans = new ArrayList();
        this.database = new com.norvarel.jifenqiang.b.AppDatabase(this.getApplicationContext());
        this.database.getReadableDatabase();
        this.loadAppBeans();
        this.timer = new Timer();
        // The first check runs at once, and later ones run every 50000 ms.
        this.timer.scheduleAtFixedRate(new AppCheckTask(this), 0,50000);
        com.norvarel.jifenqiang.util.LogUtils.log("check app service is starting");
    }

    public void onDestroy() {
        super.onDestroy();
        this.stopSelf();
        if(this.timer != null) {
            // A new Timer fires RestartServiceTask after 300000 ms, which is five minutes.
            new Timer().schedule(new RestartServiceTask(this), 300000);
            return;
        }
        return;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null) {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                try {
                    com.norvarel.jifenqiang.model.AppInfo appInfo= (com.norvarel.jifenqiang.model.AppInfo)bundle.getSerializable("AppBean");
                    // State 1 is set before the app is stored, so both the list and the database
                    // receive it with that state; a missing "AppBean" extra ends in the caught
                    // NullPointerException.
                    appInfo.state= 1;
                    com.norvarel.jifenqiang.util.LogUtils.log("check app service receive command and the package name is ----> "+appInfo.packageName);
                    appBeans.add(appInfo);
                    database.insert(appInfo);
                } catch(NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }else {
            com.norvarel.jifenqiang.util.LogUtils.log("check app service restart, and the data from database");
            // A null intent is what the system delivers when it recreates a sticky service, so the
            // list is rebuilt from the database.
            loadAppBeans();
        }
        com.norvarel.jifenqiang.util.LogUtils.log("check app service receive command.");
        return super.onStartCommand(intent, flags, startId);
    }

}
