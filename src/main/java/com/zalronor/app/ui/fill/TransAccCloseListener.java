/*
 * Click listener that only finishes the HBTransAccApp it holds.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

final class TransAccCloseListener implements View.OnClickListener {
	final HBTransAccApp activity;

	TransAccCloseListener(HBTransAccApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
