package com.zalronor.app.acc;

import android.view.View;

/**
 * The password screen's back button: closes it.
 */
final class GetPasswordBackClickListener implements View.OnClickListener {
	final HBGetPasswordApp app;

	GetPasswordBackClickListener(HBGetPasswordApp app) {
		this.app = app;
	}

	public final void onClick(View view) {
		app.finish();
	}
}
