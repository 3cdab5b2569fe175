/*
 * Runnable that finishes the HBCallBackView only if the view does not already report itself
 * finished, so a late run does not finish it twice.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.call.HBCallBackView;

public final class CallBackViewFinishTask implements Runnable
{
	final HBCallBackView view;
	public CallBackViewFinishTask(HBCallBackView view)
	{
		this.view = view;
	}
	@Override
	public final void run()
	{
		if (!view.finished)
			view.finish();
	}
}
