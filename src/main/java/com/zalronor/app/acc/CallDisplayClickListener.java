package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import zalronor.max.task.OpenBusinessTask;

/**
 * The number display screen's buttons: back, auto renewal on/off, and pay, which opens the
 * service (service 1) with the chosen pay item.
 */
final class CallDisplayClickListener implements View.OnClickListener {

	final CallDisplayNumber activity;

	CallDisplayClickListener(CallDisplayNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.onBackPressed();
			break;
		case R.id.autopay_layout:
			activity.autoPayEnabled = !activity.autoPayEnabled;
			activity.setAutoPayState(activity.autoPayEnabled);
			break;
		case R.id.btn_pay:
			activity.setChargeRequestCode();
			activity.loadingDialog = DialogUtil.showProgress(activity, "正在处理,请稍候...");
			new Thread(new OpenBusinessTask(activity.chargeHandler, activity.requestCode, "1", activity.modeDefault,
					activity.autoPayEnabled, UserSession.getAccount(), UserSession.getPassword())).start();
			break;
		}
	}
}
