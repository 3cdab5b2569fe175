package com.zalronor.app.ui.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	final AccountApp app;

	FinishClickListener(AccountApp app) {
		this.app = app;
	}

	public final void onClick(View paramView)
	{
		this.app.finish();
	}
}
