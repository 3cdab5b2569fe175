/*
 * Closes the background update activity on any click.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.acc.HBUpdateBg;

public final class UpdateBgCloseListener implements View.OnClickListener {

	final HBUpdateBg activity;

	public UpdateBgCloseListener(HBUpdateBg hbUpdateBg) {

		activity = hbUpdateBg;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}
