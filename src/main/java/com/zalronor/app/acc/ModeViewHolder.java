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

	/** The byte marks nothing; the screen passes 0. */
	ModeViewHolder(CallDisplayNumber activity, byte unused) {
		this.activity = activity;
	}
}
