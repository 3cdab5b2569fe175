package com.zalronor.app.main;

import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.zalronor.app.DebugLog;
import com.zalronor.app.contacts.ContactManager;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.request.LoginRequest2;
import alvoVan.max.request.UserInfoRequest;

/**
 * The main screen's handler of its background work: the contacts' change (103, from its
 * observer), the login replies (4160: the login check and the half-daily LoginTask), the
 * registration with the device's number (4448) and the server check (4400).
 */
final class TaskResultHandler extends Handler {
	final HBMainScreen screen;

	TaskResultHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 103:
			ContactManager.getInstance(screen).load();
			break;
		case 4160:
			UserInfoRequest login = (UserInfoRequest) msg.obj;
			if (login.isSuccess()) {
				MaxApplication.getInstance().setLoginRequest(login);
				UserSession.setUserLevel(String.valueOf(login.getUserLevel()));
			} else {
				DebugLog.log("HBMainScreen", "login failed: " + login.getMessageForCode(login.getErrorCode()));
			}
			break;
		case 4448:
			LoginRequest2 register = (LoginRequest2) msg.obj;
			if (register.isSuccess() && register.account != null) {
				UserSession.setAccount(register.account);
				if (register.pwd != null) {
					UserSession.setPassword(register.pwd);
				}
				PreferenceManager.getDefaultSharedPreferences(screen).edit()
						.putString("acc", UserSession.getAccount()).putString("pwd", UserSession.getPassword()).commit();
				screen.doubleCheckHttpLogin();
			} else {
				DebugLog.log("HBMainScreen", "auto register failed: " + register.getMessageForCode(register.getErrorCode()));
			}
			break;
		case 4400:
			if (!((BaseRequest) msg.obj).isSuccess()) {
				DebugLog.log("HBMainScreen", "server does not answer: " + MaxApplication.getServerAddress());
			}
			break;
		default:
			break;
		}
	}
}
