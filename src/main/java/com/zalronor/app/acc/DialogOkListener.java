package com.zalronor.app.acc;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the number display screen's message; after a payment went through it closes the screen
 * too.
 */
final class DialogOkListener implements View.OnClickListener {

	final CallDisplayNumber activity;
	final Dialog dialog;

	DialogOkListener(CallDisplayNumber activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (activity.paid) {
			activity.finish();
		}
	}
}
