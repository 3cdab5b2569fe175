/*
 * Stands in for the offer wall SDK's install checks: whether an app is installed, whether its
 * package is downloaded, and what an installed app still pays.
 */
package com.norvarel.jifenqiang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.norvarel.jifenqiang.model.AppInfo;

import java.io.File;

public class AppInstallUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static File apkFile(String apkFileName) {
        return new File(Environment.getExternalStorageDirectory() + "/download/" + apkFileName);
    }

    public static boolean isApkDownloaded(String apkFileName, String apkUrl) {
        return apkFileName != null && apkFile(apkFileName).isFile();
    }

    /** "isInstall" while the install's own reward is due (state 0), else the sign-in reward. */
    public static String installStatus(AppInfo info) {
        return info.state == 0 ? "isInstall" : info.signReward;
    }
}
