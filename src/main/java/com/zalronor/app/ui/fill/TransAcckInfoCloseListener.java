/*
 * Click listener that finishes the HBTransAcckInfoApp it holds; that activity attaches it to its
 * back layout.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

final class TransAcckInfoCloseListener implements View.OnClickListener {
	final HBTransAcckInfoApp activity;

	TransAcckInfoCloseListener(HBTransAcckInfoApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
