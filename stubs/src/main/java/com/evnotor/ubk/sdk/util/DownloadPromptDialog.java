// Stand-in for the ad SDK's download prompt (com.evnotor.ubk.sdk): asks before a download on a
// network that is not Wi-Fi.
package com.evnotor.ubk.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DownloadPromptDialog {
	public interface DialogListener {
		void ok();
	}

	public static void show(Activity activity, final DialogListener ok, final DialogListener cancel) {
		new AlertDialog.Builder(activity).setMessage("当前不是WiFi网络，确定下载吗？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ok.ok();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancel.ok();
					}
				}).setCancelable(false).show();
	}
}
