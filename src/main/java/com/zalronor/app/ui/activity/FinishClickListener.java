package com.zalronor.app.ui.activity;

import com.zalronor.app.acc.HBAccServices;
import android.view.View;

public final class FinishClickListener implements View.OnClickListener
{
	final HBAccServices app;

	public FinishClickListener(HBAccServices app) {
		this.app = app;
	}

	public final void onClick(View paramView)
	{
		this.app.finish();
	}
}
