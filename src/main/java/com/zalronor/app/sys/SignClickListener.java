package com.zalronor.app.sys;

import android.view.View;

/** The sign-in screen's back button. */
final class SignClickListener implements View.OnClickListener {

	final HBEveryDaySignActivity activity;

	SignClickListener(HBEveryDaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
