/*
 * Reacts to the start of a callback dial by showing the ring animation view and the calling text
 * on HBCallBackView.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.call.HBCallBackView;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.ui.view.DialingListener;

public final class CallBackViewDialingListener implements DialingListener
{

	final HBCallBackView view;

	public CallBackViewDialingListener(HBCallBackView view)
	{
		this.view = view;
	}

	@Override
	public final void onDialStarted()
	{
		view.findViewById(R.id.callback_rings).setVisibility(View.VISIBLE);
		view.callingText.setText("系统正在回拨");
		// The ringtone plays only when both soundEnabled and ringing are set, and
		// play_sound_switch is then saved as false.
		if (view.soundEnabled && view.ringing) {
			HBCallBackView.playRingtone(view);
			HBSettingsApp.saveSetting(view.context, "play_sound_switch", false);
		}
	}
}
