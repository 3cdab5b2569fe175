package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.BaseRequest;

/**
 * Shows the server's answer to SpecialIntentBroadcast's sign-in and discount requests.
 */
final class ActionHandler extends Handler {

	ActionHandler(SpecialIntentBroadcast receiver) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		BaseRequest request = (BaseRequest) msg.obj;
		String text = request.getErrorMessage();
		if (msg.arg2 != 200 || text == null || text.length() == 0) {
			text = "网络连接失败，请稍后再试";
		}
		Toast.makeText(MaxApplication.getInstance(), text, Toast.LENGTH_LONG).show();
	}
}
