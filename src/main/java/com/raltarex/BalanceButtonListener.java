package com.raltarex;

import android.view.View;

import com.zalronor.app.ui.activity.HBQueryBalance;
import com.zalronor.app.util.ActivityLauncher;

final class BalanceButtonListener implements View.OnClickListener {

	final PluginsBlankActivity activity;

	BalanceButtonListener(PluginsBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityLauncher.startActivity(activity, HBQueryBalance.class, null);
	}

}
