package com.zalronor.app.main;

import android.view.View;

import com.zalronor.app.R;

import alvoVan.max.project.im.MaxApplication;

/**
 * The call method screen: back closes it; each row turns its switch ("wifi", "v3g" in the
 * "callMethod" preferences) over, shows the new state and sets the call mode from it.
 */
final class CallMethodClickListener implements View.OnClickListener {
	final CallMethodActivity activity;

	CallMethodClickListener(CallMethodActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.wifi_redirect_layout:
			activity.wifiRedirectIsCheck = !activity.wifiRedirectIsCheck;
			activity.edit.putBoolean("wifi", activity.wifiRedirectIsCheck).remove("call_mode").commit();
			activity.wifiRedirectCheck.setBackgroundResource(activity.wifiRedirectIsCheck
					? R.drawable.btn_setting_switch_sel : R.drawable.btn_setting_switch);
			MaxApplication.readCallMethod(activity);
			break;
		case R.id.v3g_redirect_layout:
			activity.v3gRedirectIsCheck = !activity.v3gRedirectIsCheck;
			activity.edit.putBoolean("v3g", activity.v3gRedirectIsCheck).remove("call_mode").commit();
			activity.v3gRedirectCheck.setBackgroundResource(activity.v3gRedirectIsCheck
					? R.drawable.btn_setting_switch_sel : R.drawable.btn_setting_switch);
			MaxApplication.readCallMethod(activity);
			break;
		}
	}
}
