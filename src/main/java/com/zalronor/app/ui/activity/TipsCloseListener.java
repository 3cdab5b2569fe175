/*
 * Closes the tips activity on any click.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.tools.HBShowTipsApp;

public final class TipsCloseListener implements View.OnClickListener {

	final HBShowTipsApp activity;

	public TipsCloseListener(HBShowTipsApp hbShowTipsApp) {

		activity = hbShowTipsApp;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}
