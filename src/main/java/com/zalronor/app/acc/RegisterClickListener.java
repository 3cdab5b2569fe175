package com.zalronor.app.acc;

import android.view.View;
import android.widget.ImageView;

import com.zalronor.app.R;
import com.zalronor.app.util.MessageDialog;

/**
 * Clicks of the registration screen: the tick of the terms turns the consent over; "register"
 * registers the number typed in, once the terms are accepted.
 */
final class RegisterClickListener implements View.OnClickListener {
	final UserRegisterApp registerApp;

	RegisterClickListener(UserRegisterApp registerApp) {
		this.registerApp = registerApp;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.manually_register:
			if (!UserRegisterApp.agreementChecked) {
				new MessageDialog(registerApp.context, "请阅读并同意服务条款，才能继续注册！");
			} else {
				UserRegisterApp.doRegister(registerApp);
			}
			break;
		case R.id.server_check_box:
			UserRegisterApp.agreementChecked = !UserRegisterApp.agreementChecked;
			((ImageView) view).setImageResource(UserRegisterApp.agreementChecked ? R.drawable.pass : R.drawable.notpass);
			break;
		default:
			break;
		}
	}
}
