package com.zalronor.app.view;

import android.view.View;

import com.zalronor.app.util.CallDispatcher;

/** Calls the number a call-offer push message (type 6) carries. */
final class CallButtonListener implements View.OnClickListener {
	final MaxPushDialog dialog;

	CallButtonListener(MaxPushDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CallDispatcher.dialNumber(dialog, dialog.packetPrefix);
	}
}
