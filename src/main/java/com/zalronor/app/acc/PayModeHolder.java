package com.zalronor.app.acc;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one pay item row of the friend weather / colour print screen.
 */
final class PayModeHolder {

	final HBWeatherBussiness activity;
	TextView textView;
	ImageView iconView;

	PayModeHolder(HBWeatherBussiness activity) {
		this.activity = activity;
	}
}
