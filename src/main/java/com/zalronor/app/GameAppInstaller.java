package com.zalronor.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.download.DownloadManager;

/**
 * Offers the download of the game centre when it is not installed: on consent its package is
 * fetched by HBDownloadService from the server of the settings, which installs it when done.
 */
public final class GameAppInstaller {

	static final String APK_PATH = "/gamesdown/com.meltezo.game/weldatia2.1.1.apk";

	private final Context context;

	public GameAppInstaller(Context context) {
		this.context = context;
	}

	public static String apkUrl() {
		return ServerUrls.getDefaultServer() + APK_PATH;
	}

	public void promptInstall() {
		new AlertDialog.Builder(context).setTitle("游戏中心")
				.setMessage("游戏中心尚未安装，是否立即下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DownloadManager.getInstance().download(context, apkUrl(), true);
					}
				}).setNegativeButton("取消", null).show();
	}
}
