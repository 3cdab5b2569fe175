package com.zalronor.app.view;

import android.app.Activity;
import android.view.View;

/** Closes the push message screen. */
final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
