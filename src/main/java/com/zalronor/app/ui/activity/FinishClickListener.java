/*
 * Click handler that finishes the HBAccServices instance it was given.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.acc.HBAccServices;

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
