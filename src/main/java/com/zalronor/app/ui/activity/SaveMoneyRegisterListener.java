/*
 * Opens registration from the savings screen, then finishes the savings screen so it does not stay
 * below the new one.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.sys.HBSaveMoneyActivity;
import com.zalronor.app.util.ActivityLauncher;

public final class SaveMoneyRegisterListener implements View.OnClickListener {

	final HBSaveMoneyActivity activity;

	public SaveMoneyRegisterListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
		this.activity = hBSaveMoneyActivity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.launch(activity, UserRegisterApp.class, null);
		activity.finish();
	}
}
