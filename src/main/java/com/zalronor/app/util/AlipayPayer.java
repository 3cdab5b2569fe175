package com.zalronor.app.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Hands an order to the Alipay SDK's pay task on a thread of its own; the SDK's answer
 * ("resultStatus={..};memo={..};result={..}") goes to the handler as message 1.
 */
public final class AlipayPayer {

	/** Starts the payment; true once it is under way. */
	public boolean pay(final String orderInfo, final Handler handler, final Activity activity) {
		new Thread(new Runnable() {
			public void run() {
				String result = new com.alipay.sdk.app.k(activity).a(orderInfo);
				handler.sendMessage(handler.obtainMessage(1, result));
			}
		}).start();
		return true;
	}
}
