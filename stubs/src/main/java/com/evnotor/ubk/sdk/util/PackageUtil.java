// Stand-in for the ad SDK's package helper (com.evnotor.ubk.sdk): asks the host's package manager.
package com.evnotor.ubk.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evnotor.ubk.sdk.config.SdkConfig;

import java.io.File;

public class PackageUtil {
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static boolean isInstalled(Context context, String pkgName) {
		try {
			return pkgName != null && context.getPackageManager().getPackageInfo(pkgName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean launchApp(Context context, String pkgName) {
		Intent intent = pkgName == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent == null) {
			return false;
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	public static void installPackage(Context context, String pkgName) {
		File apk = new File(SdkConfig.getDownloadDir(), pkgName + ".apk");
		if (apk.exists()) {
			context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
					"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
