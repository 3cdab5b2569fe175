/*
 * Finishes the HBUnionpayApp it holds when clicked; HBUnionpayApp wires it to its back layout.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

final class UnionpayCloseListener implements View.OnClickListener {
	final HBUnionpayApp activity;

	UnionpayCloseListener(HBUnionpayApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.finish();
	}
}
