package com.zalronor.app.ui.activity;

import android.view.View;

final class CallBackViewCloseListener implements View.OnClickListener
{
	final HBCallBackView view;
	CallBackViewCloseListener(HBCallBackView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		view.finish();
	}
}
