package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.BaseRequest;
import alvoVan.max.request.UserInfoRequest;

/**
 * Results for the login screen: 4160 the login reply (a good one is stored, saveLoginResult; an
 * account without a phone number is asked for one), 4592 the phone binding, 110 the "no network"
 * dialog's OK (opens the network settings).
 */
final class LoginResultHandler extends Handler {
	final UserLoginApp app;

	LoginResultHandler(UserLoginApp app) {
		this.app = app;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4160:
			DialogUtil.dismiss(app.progressDialog);
			UserInfoRequest login = (UserInfoRequest) msg.obj;
			if (login.isSuccess()) {
				UserLoginApp.saveLoginResult(login);
				if (login.getPhone() == null || "".equals(login.getPhone())) {
					UserLoginApp.showBindPhoneDialog(app);
				} else {
					app.setResult(Activity.RESULT_OK);
					app.finish();
				}
			} else {
				new MessageDialog(app, login.getErrorMessage());
			}
			break;
		case 4592:
			DialogUtil.dismiss(app.progressDialog);
			BaseRequest bind = (BaseRequest) msg.obj;
			if (bind.isSuccess()) {
				app.setResult(Activity.RESULT_OK);
				app.finish();
			} else {
				new MessageDialog(app, bind.getErrorMessage());
			}
			break;
		case 110:
			app.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		}
	}
}
