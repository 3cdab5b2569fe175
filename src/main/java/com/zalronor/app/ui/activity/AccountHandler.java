/*
 * Turns account messages into UI actions on the handler's thread. Each message first dismisses the
 * progress dialog held in accountHelper, then message.what picks the branch. For password
 * recovery, a 0x1200 result with arg1 0 opens a confirm dialog that reports back here with 101 or
 * 102. Code 101 starts a LoginRequest that answers 0x1210 to updateHandler, and a 0x1210 message
 * shows the returned text.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.acc.HBAccServices;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.LoginRequest;
import alvoVan.max.request.ShareResponse;

public final class AccountHandler extends Handler {

	final HBAccServices activity;

	public AccountHandler(HBAccServices accountApp) {
		this.activity = accountApp;
	}

	@Override
	public final void handleMessage(Message message) {

		if (activity.accountHelper != null) {
			activity.accountHelper.dismiss();// 取消弹出判断
		}
		switch (message.what) {
			case 0x1290 :
				ShareResponse resp = (ShareResponse) message.obj;

				if (resp.isSuccess()) {
					String fileName = resp.getFileName();
					// A null or empty file name skips the copy, so a successful share with no file
					// does nothing.
					if (fileName != null && !"".equals(fileName)) {
						ImageLoader.getInstance().copyFileAsync(resp.getImageUrl(), fileName);
					}
				}
				break;
			case 101 :// 帐号找回
				activity.settingHelper.dismiss();
				LoginRequest findPasswordRequest = new LoginRequest(activity.updateHandler,
						0x1210);
				new Thread(findPasswordRequest).start();
				// The dialog is stored so that the dismiss at the top of the next handled message
				// closes it.
				activity.accountHelper = DialogUtil.showProgress(
						activity.context, "正在处理,请稍候...");
				break;

			case 102 :

				activity.settingHelper.dismiss();
				break;
			case 0x1210 :
				LoginRequest lr = (LoginRequest) message.obj;
				activity.settingHelper.dismiss();// 取消弹出判断
				DialogUtil.showMessageDialog(activity.context,
						"找回密码", lr.getMessage());
				break;

			case 0x1200 :

				LoginRequest findAccountRequest = (LoginRequest) message.obj;
				int tag = message.arg1;
				// Any arg1 other than 0 only reports the message, with no option to continue.
				if (tag == 0) {
					activity.settingHelper = DialogUtil.showDialog(
							activity.context, this,
							"找回密码", findAccountRequest.getMessage(), "确定", "取消", 101, 102);
				} else {
					DialogUtil.showMessageDialog(activity.context,
							"找回密码",
							findAccountRequest.getMessage());
				}
				break;

		}
	}
}
