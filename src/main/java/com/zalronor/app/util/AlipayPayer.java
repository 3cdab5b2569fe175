package com.zalronor.app.util;

import android.app.Activity;
import android.os.Handler;

import com.zalronor.app.fill.HBAlipayApp;
import com.zalronor.app.ui.fill.AlipayPayRunnable;

/**
 * Hands an order to the Alipay SDK's pay task (AlipayPayRunnable) on a thread of its own; the
 * SDK's answer ("resultStatus={..};memo={..};result={..}") goes to the Alipay screen's payHandler,
 * the handler given, as message 1.
 */
public final class AlipayPayer {

	/** Starts the payment; true once it is under way. */
	public boolean pay(final String orderInfo, final Handler handler, final Activity activity) {
		new Thread(new AlipayPayRunnable((HBAlipayApp) activity, orderInfo)).start();
		return true;
	}
}
