/*
 * Click listener that finishes the HBCallBackView it holds, whatever view was clicked.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.call.HBCallBackView;

public final class CallBackViewCloseListener implements View.OnClickListener
{
	final HBCallBackView view;
	public CallBackViewCloseListener(HBCallBackView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		view.finish();
	}
}
