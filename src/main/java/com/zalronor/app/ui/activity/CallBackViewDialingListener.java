package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.ui.view.DialingListener;

final class CallBackViewDialingListener implements DialingListener
{

	final HBCallBackView view;

	CallBackViewDialingListener(HBCallBackView view)
	{
		this.view = view;
	}

	@Override
	public final void onDialStarted()
	{
		view.findViewById(R.id.callback_rings).setVisibility(View.VISIBLE);
		view.statusText.setText("系统正在回拨");
		if (view.soundEnabled && view.ringing) {
			HBCallBackView.playRingtone(view);
			HBCommonApp.setBoolean(view.context, "play_sound_switch", false);
		}
	}
}
