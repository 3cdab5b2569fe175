package com.zalronor.app.ui;

import android.view.View;

/** The message centre's back button: leaves it as the back key does. */
final class BackClickListener implements View.OnClickListener {
	final HBComMessageApp app;

	BackClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.onBackPressed();
	}
}
