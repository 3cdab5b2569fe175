/*
 * Opens the HBQueryBalance screen from the plugin container's title button, passing no extras
 * through ActivityLauncher.
 */
package com.raltarex;

import android.view.View;

import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.util.ActivityLauncher;

final class BalanceButtonListener implements View.OnClickListener {

	/**
	 * Activity used as the launch context.
	 */
	final PluginsBlankActivity activity;

	BalanceButtonListener(PluginsBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.launch(activity, HBQueryBalance.class, null);
	}

}
