package com.zalronor.app.acc;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of the find-password dialog: closes it and tells the account screen's handler (102).
 */
final class FindPwdDialogCancelListener implements View.OnClickListener {
	final HBAccServices services;
	final Dialog dialog;

	FindPwdDialogCancelListener(HBAccServices services, Dialog dialog) {
		this.services = services;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		services.handler.sendEmptyMessage(102);
	}
}
