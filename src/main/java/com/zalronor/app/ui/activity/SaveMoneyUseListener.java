/*
 * Opens the usage help screen from the savings screen, which stays open underneath.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.sys.HBSaveMoneyActivity;
import com.zalronor.app.util.ActivityLauncher;

public final class SaveMoneyUseListener implements View.OnClickListener {

	final HBSaveMoneyActivity activity;

	public SaveMoneyUseListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
		this.activity = hBSaveMoneyActivity;
	}

	@Override
	public final void onClick(View view) {
				
		ActivityLauncher.launch(activity, HBUseApp.class, null);
	}
}
