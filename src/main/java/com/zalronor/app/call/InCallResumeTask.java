package com.zalronor.app.call;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.TimerTask;

/**
 * Runs on the Timer thread once the in-call screen is back: on the screen's thread it sets the
 * progress mark moving across the call info, over and over.
 */
final class InCallResumeTask extends TimerTask {
	final HBInCallActivity activity;

	InCallResumeTask(HBInCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TranslateAnimation move = new TranslateAnimation(0, HBInCallActivity.inCallInfo.measuredWidth, 0, 0);
				move.setDuration(1500L);
				move.setRepeatCount(Animation.INFINITE);
				HBInCallActivity.inCallInfo.progressImg.startAnimation(move);
			}
		});
	}
}
