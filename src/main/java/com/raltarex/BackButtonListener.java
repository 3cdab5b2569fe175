package com.raltarex;

import android.view.View;

/**
 * The plugin screen's back button: it closes the screen.
 */
final class BackButtonListener implements View.OnClickListener {

	final PluginsBlankActivity activity;

	BackButtonListener(PluginsBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
