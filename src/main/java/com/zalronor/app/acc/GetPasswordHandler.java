package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.LoginRequest;

/**
 * Password recovery in two steps: 4608 names the phone's account and asks to go on (OK sends 101,
 * which asks for the password: 4624); 4624 shows the account and its password.
 */
final class GetPasswordHandler extends Handler {
	final HBGetPasswordApp app;

	GetPasswordHandler(HBGetPasswordApp app) {
		this.app = app;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4608:
			DialogUtil.dismiss(app.submitDialog);
			LoginRequest ask = (LoginRequest) msg.obj;
			if (msg.arg1 == 0) {
				app.submitDialog = DialogUtil.showDialog(app.context, this, "找回密码", ask.getErrorMessage(), "确定", "取消",
						101, 102);
			} else {
				new MessageDialog(app.context, ask.getErrorMessage());
			}
			break;
		case 101:
			new Thread(new LoginRequest(this, 4624)).start();
			app.submitDialog = DialogUtil.showProgress(app.context, "正在处理,请稍候...");
			break;
		case 4624:
			DialogUtil.dismiss(app.submitDialog);
			LoginRequest found = (LoginRequest) msg.obj;
			if (found.isSuccess()) {
				new MessageDialog(app.context, found.getErrorMessage() + "\n账号：" + found.getAccount() + "\n密码："
						+ found.getPassword());
			} else {
				new MessageDialog(app.context, found.getErrorMessage());
			}
			break;
		}
	}
}
