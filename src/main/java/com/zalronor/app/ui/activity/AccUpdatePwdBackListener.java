/*
 * Click listener that finishes the HBAccUpdatePwdApp screen it holds, whatever view was clicked.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.acc.HBAccUpdatePwdApp;

public final class AccUpdatePwdBackListener implements View.OnClickListener{
	final HBAccUpdatePwdApp app;
	public AccUpdatePwdBackListener(HBAccUpdatePwdApp app) {
		this.app = app;
	}
	@Override
	public final void onClick(View view) {
		app.finish();
	}
}
