package com.zalronor.app.ui.activity;

import android.view.View;

/**
 * Closes the tips screen.
 */
final class TipsCloseListener implements View.OnClickListener {

	final HBShowTipsApp activity;

	TipsCloseListener(HBShowTipsApp hbShowTipsApp) {

		activity = hbShowTipsApp;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}
