/*
 * Sixty-second countdown with one-second ticks that drives the auto-register dialog text. When it
 * runs out, it reports a timeout to the register screen and resets its SMS state.
 */
package com.zalronor.app.ui.activity;

import android.os.CountDownTimer;

import com.zalronor.app.acc.UserRegisterApp;

public final class AutoRegisterCountDown extends CountDownTimer {

	final UserRegisterApp registerApp;

	public AutoRegisterCountDown(UserRegisterApp app) {
		super(60000L, 1000L);
		registerApp = app;
	}

	@Override
	public final void onFinish() {
		registerApp.onAutoRegisterTimeout();
		registerApp.resetSmsState();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// The shared tick counter is tested for evenness, so the text changes only on every other
		// tick.
		if (registerApp.tickCount % 2 == 0) {
			// The shown figure is half the real remaining time, cut to whole seconds: with 40000
			// ms left, 20000 / 1000 shows 20.
			long halfMillis = millisUntilFinished / 2L;
			registerApp.autoRegisterDialog.setMessage((new StringBuilder("正在自动注册")).append(
					halfMillis / 1000L).append("秒").toString());
		}
		registerApp.tickCount++;
	}
}
