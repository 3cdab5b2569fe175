package com.zalronor.app.fill;

import android.view.View;

/**
 * The title bar's back button of the recharge list: closes it.
 */
final class BackButtonListener implements View.OnClickListener {
	final HBFillListApp activity;

	BackButtonListener(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
