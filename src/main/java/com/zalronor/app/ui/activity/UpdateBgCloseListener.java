package com.zalronor.app.ui.activity;

import android.view.View;

/**
 * Closes the background update screen.
 */
final class UpdateBgCloseListener implements View.OnClickListener {

	final HBUpdateBg activity;

	UpdateBgCloseListener(HBUpdateBg hbUpdateBg) {

		activity = hbUpdateBg;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}
