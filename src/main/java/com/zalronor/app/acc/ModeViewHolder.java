package com.zalronor.app.acc;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one pay item row of the number display screen.
 */
final class ModeViewHolder {

	final CallDisplayNumber activity;
	TextView label;
	ImageView icon;

	ModeViewHolder(CallDisplayNumber activity) {
		this.activity = activity;
	}
}
