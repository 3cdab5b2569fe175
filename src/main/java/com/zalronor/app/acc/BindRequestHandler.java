package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import zalronor.max.request.BindPhoneRequest;

/**
 * The server's answers to the bind-phone screen: 6432 the check code was sent (the countdown
 * starts and step 2 shows), 6416 the phone is bound (it becomes the account's phone). Each answer
 * is shown to the user.
 */
final class BindRequestHandler extends Handler {

	final BindNewPhoneNumber activity;

	BindRequestHandler(BindNewPhoneNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.bindRequest = (BindPhoneRequest) msg.obj;
		if (activity.bindRequest.isSuccess()) {
			switch (msg.what) {
			case 6432:
				activity.captchaTimer.start();
				activity.stepImage.setVisibility(View.VISIBLE);
				break;
			case 6416:
				activity.captchaTimer.cancel();
				activity.captchaTimer.onFinish();
				UserSession.setPhoneNumber(activity.phoneNumber);
				activity.bindStatusText.setText(activity.phoneNumber);
				break;
			}
		}
		new MessageDialog(activity, activity.bindRequest.getMessageForCode(activity.bindRequest.getErrorCode()));
	}
}
