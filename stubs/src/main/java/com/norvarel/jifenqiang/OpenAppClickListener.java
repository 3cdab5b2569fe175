/*
 * Stands in for the offer wall SDK's open button of an installed app in the download manager:
 * starts it and its trial time.
 */
package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;

class OpenAppClickListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;
    private final AppInfo app;

    OpenAppClickListener(DownloadManagerActivity activity, AppInfo app) {
        this.activity = activity;
        this.app = app;
    }

    public void onClick(View v) {
        activity.appBean = app;
        activity.getSharedPreferences("pkg_remain_time", Context.MODE_PRIVATE).edit().putLong(app.packageName, System.currentTimeMillis()).commit();
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }
}
