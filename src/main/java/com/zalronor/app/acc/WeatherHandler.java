package com.zalronor.app.acc;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;

/**
 * The answer to paying for friend weather / colour print: opened (with the date it runs to), or
 * why not.
 */
final class WeatherHandler extends Handler {

	final HBWeatherBussiness activity;

	WeatherHandler(HBWeatherBussiness activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		DialogUtil.dismiss(activity.loadingDialog);
		String text = activity.openBusinessTask.getMessageForCode(activity.openBusinessTask.getErrorCode());
		if (activity.openBusinessTask.isSuccess()) {
			text = text + "，有效期至" + activity.openBusinessTask.getExpireDate();
		}
		activity.createInfoDialog(text, activity.isWeather ? "好友天气" : "个性彩印").show();
	}
}
