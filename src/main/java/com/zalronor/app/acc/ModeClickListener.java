package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.R;

/**
 * Choosing a pay item row of the number display screen marks it and makes its value the one paid.
 */
final class ModeClickListener implements View.OnClickListener {

	final CallDisplayNumber activity;

	ModeClickListener(CallDisplayNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectedPosition = ((Integer) v.getTag()).intValue();
		for (int i = 0; i < activity.modeCount; i++) {
			activity.modeImages[i].setBackgroundResource(i == activity.selectedPosition ? R.drawable.btn_paymodesel
					: R.drawable.btn_paymode);
		}
		activity.modeDefault = (String) activity.modeValues.get(activity.selectedPosition);
	}
}
