package com.zalronor.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalronor.app.R;

/**
 * The login screen's buttons: back (no login happened), log in, and "forgot password", which opens
 * the password screen (HBGetPasswordApp).
 */
final class LoginClickListener implements View.OnClickListener {
	final UserLoginApp app;

	LoginClickListener(UserLoginApp app) {
		this.app = app;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			app.setResult(Activity.RESULT_CANCELED);
			app.finish();
			break;
		case R.id.login_button:
			UserLoginApp.doLogin(app);
			break;
		case R.id.forgot_pwd_link:
			app.startActivity(new Intent(app, HBGetPasswordApp.class));
			break;
		}
	}
}
