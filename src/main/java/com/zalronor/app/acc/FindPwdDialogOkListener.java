package com.zalronor.app.acc;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the find-password dialog: closes it and tells the account screen's handler to go on (101).
 */
final class FindPwdDialogOkListener implements View.OnClickListener {
	final HBAccServices services;
	final Dialog dialog;

	FindPwdDialogOkListener(HBAccServices services, Dialog dialog) {
		this.services = services;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		services.handler.sendEmptyMessage(101);
	}
}
