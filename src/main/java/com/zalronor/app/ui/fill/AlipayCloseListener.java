/*
 * Click listener that closes the HBAlipayApp it was built with by calling finish on it, and does
 * nothing else.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

import com.zalronor.app.fill.HBAlipayApp;

public final class AlipayCloseListener implements View.OnClickListener {
	final HBAlipayApp activity;

	public AlipayCloseListener(HBAlipayApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
