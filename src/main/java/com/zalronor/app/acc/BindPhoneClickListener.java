package com.zalronor.app.acc;

import android.view.View;
import android.widget.EditText;

/**
 * The bind-phone dialog's OK: binds the number typed into it (UserLoginApp.bindPhone reads it from
 * the account field).
 */
final class BindPhoneClickListener implements View.OnClickListener {
	final UserLoginApp app;
	final EditText phoneEdit;

	BindPhoneClickListener(UserLoginApp app, EditText phoneEdit) {
		this.app = app;
		this.phoneEdit = phoneEdit;
	}

	public final void onClick(View view) {
		app.aliasEdit.setText(phoneEdit.getText().toString());
		UserLoginApp.bindPhone(app);
	}
}
