/*
 * Stands in for the offer wall SDK's actions of the wall's rows: an app's detail, and its
 * download, install or start.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppInstallUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class Actions {

    static void detail(Context context, List list, int position, int currId) {
        AppInfo info = (AppInfo) list.get(position);
        context.startActivity(new Intent(context, JiFenQiangDetailActivity.class).putExtra("detail_softid", info.softId)
                .putExtra("detail_applist", (Serializable) new ArrayList(list)).putExtra("detail_currid", currId));
    }

    /** Starts an installed app, installs a downloaded package, or starts its download. */
    static void install(Context context, AppInfo info) {
        if (AppInstallUtils.isInstalled(context, info.packageName)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
            if (launch != null) {
                context.startActivity(launch);
            }
        } else if (AppInstallUtils.isApkDownloaded(info.apkFileName, info.apkUrl)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(
                    Uri.fromFile(AppInstallUtils.apkFile(info.apkFileName)), "application/vnd.android.package-archive"));
        } else {
            DownloadManager.getInstance().addTask(context, info);
            Toast.makeText(context, "开始下载" + info.appName, Toast.LENGTH_SHORT).show();
        }
    }
}
