package com.zalronor.app.call;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.TimerTask;

/**
 * Runs on the Timer thread just after the call-back screen opens: on the screen's thread it sets
 * the progress mark moving across the header, over and over.
 */
final class CallBackDelayTask extends TimerTask {
	final HBCallBackView view;

	CallBackDelayTask(HBCallBackView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TranslateAnimation move = new TranslateAnimation(0, view.width, 0, 0);
				move.setDuration(1500L);
				move.setRepeatCount(Animation.INFINITE);
				view.progressImage.startAnimation(move);
			}
		});
	}
}
