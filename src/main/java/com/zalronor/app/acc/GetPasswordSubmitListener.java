package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.LoginRequest;

/**
 * The password screen's submit button: asks the server (LoginRequest 4608, which sends the
 * account's phone number) for the account of the phone number entered.
 */
final class GetPasswordSubmitListener implements View.OnClickListener {
	final HBGetPasswordApp app;

	GetPasswordSubmitListener(HBGetPasswordApp app) {
		this.app = app;
	}

	public final void onClick(View view) {
		UserSession.setPhoneNumber(app.recommendEdit.getText().toString().trim());
		new Thread(new LoginRequest(app.handler, 4608)).start();
		app.submitDialog = DialogUtil.showProgress(app.context, "正在处理,请稍候...");
	}
}
