package com.zalronor.app.ui.activity;

import android.view.View;

final class AccUpdatePwdBackListener implements View.OnClickListener{
	final HBAccUpdatePwdApp app;
	AccUpdatePwdBackListener(HBAccUpdatePwdApp app) {
		this.app = app;
	}
	@Override
	public final void onClick(View view) {
		app.finish();
	}
}
