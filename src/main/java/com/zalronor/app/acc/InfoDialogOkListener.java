package com.zalronor.app.acc;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the friend weather / colour print screen's message.
 */
final class InfoDialogOkListener implements View.OnClickListener {

	final HBWeatherBussiness activity;
	final Dialog dialog;

	InfoDialogOkListener(HBWeatherBussiness activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
