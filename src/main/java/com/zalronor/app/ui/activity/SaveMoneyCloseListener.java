/*
 * Closes the savings screen on any click.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.sys.HBSaveMoneyActivity;

final class SaveMoneyCloseListener implements View.OnClickListener {

	final HBSaveMoneyActivity activity;

	SaveMoneyCloseListener(HBSaveMoneyActivity hBSaveMoneyActivity) {
		this.activity = hBSaveMoneyActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
