// Stand-in for the ad SDK's context (com.evnotor.ubk.sdk): the host app's and device's identity that
// the ad pages send, and the download queue. The ad service is not rebuilt: a download asked for is
// logged and nothing is fetched, so no package is ever downloading.
package com.evnotor.ubk.sdk.core;

import android.content.Context;

import com.evnotor.ubk.sdk.base.net.ubk.toolbox.ImageLoader;
import com.evnotor.ubk.sdk.config.SdkConfig;
import com.evnotor.ubk.sdk.core.bean.AdInfoBean;
import com.evnotor.ubk.sdk.util.Logger;
import com.evnotor.ubk.sdk.util.PackageUtil;

public class AdContext {
	private static AdContext instance;
	private final Context appContext;
	private final ImageLoader imageLoader = new ImageLoader();
	private final PkgManager pkgManager = new PkgManager();

	private AdContext(Context context) {
		appContext = context.getApplicationContext();
	}

	public static synchronized AdContext getInstance(Context context) {
		if (instance == null) {
			instance = new AdContext(context);
		}
		return instance;
	}

	public Context getAppContext() {
		return appContext;
	}

	public ImageLoader getmImageLoader() {
		return imageLoader;
	}

	public String getDeviceId() {
		return PackageUtil.getAndroidId(appContext);
	}

	public AppInfo getAppInfo() {
		return new AppInfo(appContext);
	}

	public DevInfo getDevInfo() {
		return new DevInfo(appContext);
	}

	public PkgManager getPkgManager() {
		return pkgManager;
	}

	public void dispatchReqDownloadMessage(AdInfoBean info, String adTag) {
		Logger.i("AdContext", "download of " + info.getPkg_name() + " (" + adTag + ") asked: the ad service is a stand-in, nothing is fetched");
	}

	/** The host app as the ad pages name it. */
	public static class AppInfo {
		private final Context context;

		AppInfo(Context context) {
			this.context = context;
		}

		public String getAppid() {
			return context.getPackageName();
		}

		public String getChannel() {
			return "0";
		}

		public String getSdk_ver() {
			return SdkConfig.sdkVersion;
		}

		public String getApp_ver() {
			try {
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				return "";
			}
		}
	}

	/** The device's screen as "width*height". */
	public static class DevInfo {
		private final Context context;

		DevInfo(Context context) {
			this.context = context;
		}

		public String getScreen() {
			return context.getResources().getDisplayMetrics().widthPixels + "*"
					+ context.getResources().getDisplayMetrics().heightPixels;
		}
	}

	/** The download queue: 0 = not downloading. */
	public static class PkgManager {
		public int getDownloadStatus(String pkgName) {
			return 0;
		}

		public boolean isPackageDownloading(String pkgName) {
			return false;
		}
	}
}
