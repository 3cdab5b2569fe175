package com.zalronor.app.acc;

import android.os.CountDownTimer;

/**
 * After a check code was sent, the get-code button stays off for 60 seconds and counts them down.
 */
final class CaptchaCountDownTimer extends CountDownTimer {

	final BindNewPhoneNumber activity;

	CaptchaCountDownTimer(BindNewPhoneNumber activity) {
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		activity.getCaptchaButton.setEnabled(false);
		activity.getCaptchaButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public final void onFinish() {
		activity.getCaptchaButton.setEnabled(true);
		activity.getCaptchaButton.setText("获取验证码");
	}
}
