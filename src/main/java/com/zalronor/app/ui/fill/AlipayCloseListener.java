package com.zalronor.app.ui.fill;

import android.view.View;

final class AlipayCloseListener implements View.OnClickListener {
	final HBAlipayApp activity;

	AlipayCloseListener(HBAlipayApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
