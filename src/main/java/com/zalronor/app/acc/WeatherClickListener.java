package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import zalronor.max.task.OpenBusinessTask;

/**
 * The friend weather / colour print screen's buttons: back, auto renewal on/off, and pay, which
 * opens the service (13 friend weather, 12 colour print) with the chosen pay item. The answer
 * comes as message 6592, as on the number display screen.
 */
final class WeatherClickListener implements View.OnClickListener {

	final HBWeatherBussiness activity;

	WeatherClickListener(HBWeatherBussiness activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.autopay_layout:
			activity.hasAutoPay = !activity.hasAutoPay;
			activity.setAutoPayIcon(activity.hasAutoPay);
			break;
		case R.id.btn_pay:
			activity.loadingDialog = DialogUtil.showProgress(activity, "正在处理,请稍候...");
			activity.openBusinessTask = new OpenBusinessTask(activity.handler, 6592, activity.isWeather ? "13" : "12",
					activity.selectedMode, activity.hasAutoPay, UserSession.getAccount(), UserSession.getPassword());
			new Thread(activity.openBusinessTask).start();
			break;
		}
	}
}
