/*
 * Stands in for the offer wall SDK's buttons of the app detail: the action button starts the app's
 * trial (installed), installs its package (downloaded) or downloads it; the description's expander
 * shows it whole or short.
 */
package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppInstallUtils;

class ActionClickListener implements View.OnClickListener {
    private final JiFenQiangDetailActivity activity;

    ActionClickListener(JiFenQiangDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v == activity.appDescExpandText) {
            activity.flagSet = !activity.flagSet;
            activity.appDescText.setMaxLines(activity.flagSet ? Integer.MAX_VALUE : 3);
            activity.appDescExpandText.setBackgroundResource(activity.flagSet ? activity.hiDrawableId : activity.expansionDrawableId);
            return;
        }
        AppInfo app = activity.currentApp;
        if (AppInstallUtils.isInstalled(activity, app.packageName)) {
            app.startTime = System.currentTimeMillis();
            activity.getSharedPreferences("pkg_remain_time", Context.MODE_PRIVATE).edit().putLong(app.packageName, app.startTime).commit();
            activity.startService(new Intent(activity, JiFenQiangService.class).putExtra("AppBean", app));
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
            if (launch != null) {
                activity.startActivity(launch);
            }
        } else if (AppInstallUtils.isApkDownloaded(app.apkFileName, app.apkUrl)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(
                    Uri.fromFile(AppInstallUtils.apkFile(app.apkFileName)), "application/vnd.android.package-archive"));
        } else {
            DownloadManager.getInstance().addTask(activity, app);
            activity.downloadButton.setVisibility(View.GONE);
            activity.downloadProgressLayout.setVisibility(View.VISIBLE);
        }
    }
}
