/*
 * Stands in for the offer wall SDK's delete button of an installed app in the download manager:
 * forgets it and asks to uninstall it.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;

import java.io.File;

class DeleteAppClickListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;
    private final AppInfo app;

    DeleteAppClickListener(DownloadManagerActivity activity, AppInfo app) {
        this.activity = activity;
        this.app = app;
    }

    public void onClick(View v) {
        new File(Environment.getExternalStorageDirectory() + "/download/myAppdata/" + app.softId + ".txt").delete();
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName)));
        activity.loadInstalledApps();
    }
}
