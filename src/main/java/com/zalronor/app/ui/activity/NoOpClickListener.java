/*
 * Click listener with an empty onClick; ChatOtherHolderBase sets it on received avatars, so taps
 * there do nothing.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	private final ChatOtherHolderBase holder;

	NoOpClickListener(ChatOtherHolderBase holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
	}
}
