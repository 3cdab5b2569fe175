package com.zalronor.app.sys;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

import zalronor.max.task.SignTask;

/** Today's "领取" button: signs the account in for today on the server. */
final class SignGetClickListener implements View.OnClickListener {

	final HBEveryDaySignActivity activity;

	SignGetClickListener(HBEveryDaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userManager = DialogUtil.showProgress(activity, "正在签到,请稍候...");
		new Thread(new SignTask(activity.handler)).start();
	}
}
