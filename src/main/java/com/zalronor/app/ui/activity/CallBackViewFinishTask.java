package com.zalronor.app.ui.activity;

final class CallBackViewFinishTask implements Runnable
{
	final HBCallBackView view;
	CallBackViewFinishTask(HBCallBackView view)
	{
		this.view = view;
	}
	@Override
	public final void run()
	{
		if (!view.isDismissed)
			view.finish();
	}
}
