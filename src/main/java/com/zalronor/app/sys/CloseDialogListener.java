package com.zalronor.app.sys;

import android.content.DialogInterface;

/** The close button of the backup screen's message dialog: closes it. */
final class CloseDialogListener implements DialogInterface.OnClickListener {

	final ContactsBackUpApp app;

	CloseDialogListener(ContactsBackUpApp app) {
		this.app = app;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
