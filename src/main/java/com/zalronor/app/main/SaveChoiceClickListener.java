package com.zalronor.app.main;

import android.view.View;
import android.widget.ImageView;

import com.zalronor.app.R;

/**
 * The tick of the offers dialog "save the service numbers": each click turns it over; its tag
 * holds the choice (Boolean).
 */
final class SaveChoiceClickListener implements View.OnClickListener {
	final HBMainScreen screen;

	SaveChoiceClickListener(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		boolean chosen = !((Boolean) view.getTag()).booleanValue();
		view.setTag(Boolean.valueOf(chosen));
		((ImageView) view).setImageResource(chosen ? R.drawable.pass : R.drawable.notpass);
	}
}
