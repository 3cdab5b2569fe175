package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.LoginRequest;
import alvoVan.max.request.ShareResponse;

/**
 * Handles account and password recovery results on the UI thread.
 */
final class AccountHandler extends Handler {

	final AccountApp activity;

	AccountHandler(AccountApp accountApp) {
		this.activity = accountApp;
	}

	@Override
	public final void handleMessage(Message message) {

		// Any pending progress dialog is closed first, whatever the message is.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();// 取消弹出判断
		}
		switch (message.what) {
			case 0x1290 :
				ShareResponse resp = (ShareResponse) message.obj;

				if (resp.isSuccess()) {
					String fileName = resp.getFileName();
					// The file is only copied when a non-empty file name is returned.
					if (fileName != null && !"".equals(fileName)) {
						ImageLoader.getInstance().copyFileAsync(resp.getImageUrl(), fileName);
					}
				}
				break;
			// The user confirmed recovery. The request is sent again as 0x1210 on a background
			// thread.
			case 101 :// 帐号找回
				activity.dialog.dismiss();
				LoginRequest lr5 = new LoginRequest(activity.accountNumber,
						0x1210);
				new Thread(lr5).start();
				activity.progressDialog = DialogUtil.showProgressDialog(
						activity.context, "正在处理,请稍候...");
				break;

			case 102 :

				activity.dialog.dismiss();
				break;
			case 0x1210 :
				LoginRequest lr = (LoginRequest) message.obj;
				activity.dialog.dismiss();// 取消弹出判断
				DialogUtil.showMessageDialog(activity.context,
						"找回密码", lr.getMessage());
				break;

			case 0x1200 :

				LoginRequest lr2 = (LoginRequest) message.obj;
				int tag = message.arg1;
				// With arg1 at 0, the user is asked to confirm. Any other value only shows the
				// message.
				if (tag == 0) {
					activity.dialog = DialogUtil.showConfirmDialog(
							activity.context, this,
							"找回密码", lr2.getMessage());
				} else {
					DialogUtil.showMessageDialog(activity.context,
							"找回密码",
							lr2.getMessage());
				}
				break;

		}
	}
}
