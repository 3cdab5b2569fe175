package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.ActivityLauncher;

/**
 * Opens the usage guide and leaves this screen open.
 */
final class SaveMoneyUseListener implements View.OnClickListener {

	final HBSaveMoneyActivity activity;

	SaveMoneyUseListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
		this.activity = hBSaveMoneyActivity;
	}

	@Override
	public final void onClick(View view) {
				
		ActivityLauncher.launch(activity, HBUseApp.class, null);
	}
}
