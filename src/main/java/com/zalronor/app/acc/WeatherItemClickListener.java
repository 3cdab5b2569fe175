package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.R;

/**
 * Choosing a pay item row of the friend weather / colour print screen marks it and makes its
 * value the one paid.
 */
final class WeatherItemClickListener implements View.OnClickListener {

	final HBWeatherBussiness activity;

	WeatherItemClickListener(HBWeatherBussiness activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectedIndex = ((Integer) v.getTag()).intValue();
		for (int i = 0; i < activity.payModeCount; i++) {
			activity.payModeIcons[i].setBackgroundResource(i == activity.selectedIndex ? R.drawable.btn_paymodesel
					: R.drawable.btn_paymode);
		}
		activity.selectedMode = (String) activity.modeValues.get(activity.selectedIndex);
	}
}
