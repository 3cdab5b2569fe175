/*
 * Shows the "msg" string extra of a received broadcast through ActivityUtil.showMessage, skipping
 * empty messages. getInstance creates one instance on first use and returns it afterwards.
 */
package com.meltezo.game.controller.net.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltezo.game.util.ActivityUtil;
import com.meltezo.game.util.LogUtil;
import com.meltezo.game.util.StringUtil;

/**
 * 消息接收器，收到非空消息时将其显示
 */
public class UpdateVersionReceiver extends BroadcastReceiver {
	private static UpdateVersionReceiver instance;

	private UpdateVersionReceiver() {
	}

	public static UpdateVersionReceiver getInstance() {
		if (instance == null) {
			instance = new UpdateVersionReceiver();

		}
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String showMsg = intent.getStringExtra("msg");
			// 收到消息且不为空
			if (!StringUtil.isEmpty(showMsg)) {
				ActivityUtil.showMessage(context, showMsg);
			}
		} catch (Exception e) {
			// Failures are logged and not rethrown, so an exception while showing the message does
			// not leave onReceive.
			LogUtil.error(getClass(), e);
		}

	}
}
