package com.zalronor.app.sys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.util.DialogUtil;

import zalronor.max.task.SignTask;

/**
 * The server's answer to a sign-in (SignTask): taken, the days in a row and today's reward show;
 * refused (signed already today) or failed, its description is shown.
 */
final class SignHandler extends Handler {

	final HBEveryDaySignActivity activity;

	SignHandler(HBEveryDaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != SignTask.WHAT)
			return;
		DialogUtil.dismiss(activity.userManager);
		SignTask task = (SignTask) msg.obj;
		String text = task.getErrorMessage();
		if (task.isSuccess()) {
			activity.signInfo.signed(task.getDays());
			activity.refreshSignView();
		} else if (msg.arg2 != 200 || text == null || text.length() == 0) {
			text = "亲，您的网络不给力，请检查网络无误后再试。";
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
