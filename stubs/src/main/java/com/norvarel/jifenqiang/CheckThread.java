/*
 * Stands in for the offer wall SDK's check of JiFenQiangService: an app on trial whose trial time
 * has passed while it runs is finished; an app no longer installed is dropped.
 */
package com.norvarel.jifenqiang;

import android.app.ActivityManager;
import android.content.Context;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppInstallUtils;

import java.util.ArrayList;
import java.util.List;

class CheckThread extends Thread {
    private final JiFenQiangService service;

    CheckThread(JiFenQiangService service) {
        this.service = service;
    }

    @Override
    public void run() {
        List running = ((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(50);
        for (Object o : new ArrayList(service.appBeans)) {
            AppInfo app = (AppInfo) o;
            if (!AppInstallUtils.isInstalled(service, app.packageName)) {
                JiFenQiangService.removeApp(service, app);
            } else if (app.state == 1 && JiFenQiangService.isAppRunning(app, running)
                    && System.currentTimeMillis() - app.startTime >= app.trialMinutes * 60000L) {
                JiFenQiangService.markAppFinished(service, app.appId);
                service.handler.sendMessage(service.handler.obtainMessage(1, app));
            }
        }
    }
}
