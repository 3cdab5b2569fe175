/*
 * Runs one payment call for an order string: it builds the payment object from the activity,
 * passes orderInfo to it, and posts the returned string back through activity.payHandler.
 */
package com.zalronor.app.ui.fill;

import android.os.Message;

import com.zalronor.app.fill.HBAlipayApp;

//支付操作
	public final class AlipayPayRunnable implements Runnable {
		final HBAlipayApp activity;
		 final String orderInfo;
		public AlipayPayRunnable(HBAlipayApp activity,String orderInfo) {
			this.activity = activity;
			this.orderInfo=orderInfo;
		}

		public final void run() {
			// 构造支付对象
			com.alipay.sdk.app.k alipay = new com.alipay.sdk.app.k(activity);
			// 调用支付接口
			String result = alipay.a(orderInfo);
			
			Message msg = new Message();
			// what 1 is the code AlipayResultHandler treats as a payment result, and obj carries
			// the raw result string it parses.
			msg.what = 1;
			msg.obj = result;
			activity.payHandler.sendMessage(msg);
		}
	}
