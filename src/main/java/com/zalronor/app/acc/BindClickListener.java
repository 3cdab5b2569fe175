package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.R;

/**
 * The bind-phone screen's buttons: back, ask for the check code, bind.
 */
final class BindClickListener implements View.OnClickListener {

	final BindNewPhoneNumber activity;

	BindClickListener(BindNewPhoneNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.btn_getcaptcha:
			activity.submitPhoneNumber();
			break;
		case R.id.btn_finish:
			activity.submitCaptcha();
			break;
		}
	}
}
