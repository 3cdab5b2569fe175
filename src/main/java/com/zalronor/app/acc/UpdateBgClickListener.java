package com.zalronor.app.acc;

import android.app.Activity;
import android.view.View;

import alvoVan.max.db.UserDataStore.UserSession;

/**
 * The background picker's OK button: keeps the selected background for the signed-in account (the
 * personal page reads it, MaxApplication.getBackgroundRes) and closes the picker.
 */
final class UpdateBgClickListener implements View.OnClickListener {
	final HBUpdateBg activity;

	UpdateBgClickListener(HBUpdateBg activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		HBUpdateBg.saveSetting(activity.ctx, UserSession.getAccount(), activity.bgAdapter.getSelectedIndex());
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
