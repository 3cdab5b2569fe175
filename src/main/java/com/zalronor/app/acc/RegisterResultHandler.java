package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.zalronor.app.util.DialogUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.RegisterRequest;

/**
 * The reply of the registration (4144). A new account and its password are saved (in the session
 * and as the "acc"/"pwd" the splash restores), and the screen closes with RESULT_OK and "isfresh"
 * for the main screen, which logs the account in. A refusal is shown as the server gave it.
 */
final class RegisterResultHandler extends Handler {
	final UserRegisterApp registerApp;

	RegisterResultHandler(UserRegisterApp registerApp) {
		this.registerApp = registerApp;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 4144) {
			return;
		}
		DialogUtil.dismiss(registerApp.registerDialog);
		RegisterRequest request = (RegisterRequest) msg.obj;
		if (request.isSuccess()) {
			UserSession.setAccount(request.getAccount());
			UserSession.setPassword(request.getPassword());
			PreferenceManager.getDefaultSharedPreferences(registerApp).edit()
					.putString("acc", UserSession.getAccount()).putString("pwd", UserSession.getPassword()).commit();
			registerApp.setResult(Activity.RESULT_OK, new Intent().putExtra("isfresh", true));
			registerApp.finish();
		} else {
			Toast.makeText(registerApp, request.getMessageForCode(request.getErrorCode()), Toast.LENGTH_LONG).show();
		}
	}
}
