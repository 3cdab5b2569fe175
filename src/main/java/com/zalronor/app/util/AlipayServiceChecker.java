package com.zalronor.app.util;

import android.content.Context;

/**
 * Whether Alipay payment can be used. The app carries the Alipay SDK's pay task
 * (com.alipay.sdk.app), which pays through the Alipay app or, without it, through its own page, so
 * no separate Alipay service has to be installed first.
 */
public final class AlipayServiceChecker {

	public AlipayServiceChecker(Context context) {
	}

	public boolean isAvailable() {
		return true;
	}
}
