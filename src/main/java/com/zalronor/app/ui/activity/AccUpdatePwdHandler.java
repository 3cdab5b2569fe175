package com.zalronor.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ChangePasswordRequest;
import alvoVan.max.request.Request;

final class AccUpdatePwdHandler extends Handler {
	final HBAccUpdatePwdApp app;

	AccUpdatePwdHandler(HBAccUpdatePwdApp app) {
		super();
		this.app = app;
	}
	@Override
	public final void handleMessage(Message msg) {
		Request request = null;
		switch (msg.what) {
		case 4624:
			DialogUtil.dismiss(app.progressDialog);
			request = (Request) msg.obj;
			DialogUtil.showAlert(app.context, "找回密码", request.getMessage());
			break;
		case 4768: {
			DialogUtil.dismiss(app.progressDialog);
			ChangePasswordRequest crequest = (ChangePasswordRequest) msg.obj;
			if (crequest.isSuccess()) {
				UserSession.setPassword(app.newPasswordInput.getText().toString());
				new MessageDialog(app.context, crequest.getMessage());
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance());
				SharedPreferences.Editor editor = preferences.edit();

				editor.putString("acc", UserSession.getAccount());
				editor.putString("pwd", UserSession.getPassword());
				editor.commit();
				app.finish();
			} else {
				new MessageDialog(app.context, crequest.getMessage());
			}
			break;
		}
		default: {

		}
		}
		super.handleMessage(msg);
	}
}
