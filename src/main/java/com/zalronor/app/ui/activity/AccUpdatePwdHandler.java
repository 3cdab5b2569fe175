/*
 * Handles request results for the change-password screen. Both known messages first dismiss the
 * progress dialog that the click listener stored. A what-4624 message shows a LoginRequest's
 * message, and a what-4768 message applies a ChangePasswordRequest result. Every message is then
 * passed on to the base Handler.
 */
package com.zalronor.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.zalronor.app.acc.HBAccUpdatePwdApp;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ChangePasswordRequest;
import alvoVan.max.request.LoginRequest;

public final class AccUpdatePwdHandler extends Handler {
	final HBAccUpdatePwdApp app;

	public AccUpdatePwdHandler(HBAccUpdatePwdApp app) {
		super();
		this.app = app;
	}
	@Override
	public final void handleMessage(Message msg) {
		LoginRequest request = null;
		switch (msg.what) {
		case 4624:
			DialogUtil.dismiss(app.dialogHelper);
			request = (LoginRequest) msg.obj;
			DialogUtil.showMessageDialog(app.activity, "找回密码", request.getMessage());
			break;
		case 4768: {
			DialogUtil.dismiss(app.dialogHelper);
			ChangePasswordRequest crequest = (ChangePasswordRequest) msg.obj;
			// On success the new password is read again from the edit field and stored in the
			// session. It is then written to default preferences with a blocking commit before the
			// screen finishes. On failure the screen stays open and shows the server message.
			if (crequest.isSuccess()) {
				UserSession.setPassword(app.newPwdEdit.getText().toString());
				new MessageDialog(app.activity, crequest.getMessage());
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance());
				SharedPreferences.Editor editor = preferences.edit();

				editor.putString("acc", UserSession.getAccount());
				editor.putString("pwd", UserSession.getPassword());
				editor.commit();
				app.finish();
			} else {
				new MessageDialog(app.activity, crequest.getMessage());
			}
			break;
		}
		default: {

		}
		}
		super.handleMessage(msg);
	}
}
