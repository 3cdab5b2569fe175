// Stand-in for the card-payment SDK's connection to its payment server (com.dallanex.creditcard.android).
// Billing is not rebuilt: every init request is refused (retCode 9999), on the main looper as a
// reply would come, so nothing can be paid.
package com.dallanex.creditcard.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class PaymentRequester {
	private final PayStateListener listener;

	PaymentRequester(Context context, PayStateListener listener) {
		this.listener = listener;
	}

	void send(final PaymentRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.handleInitResponse(new InitResponse("{\"retCode\":\"9999\",\"retMsg\":\"unpaid: card payments are not available\"}"));
			}
		});
	}
}
