/*
 * On what 1 it hides the progress indicator, parses the raw string from AlipayPayRunnable into an
 * AlipayResult, and toasts the text HBAlipayApp maps from its resultStatus.
 */
package com.zalronor.app.ui.fill;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.fill.HBAlipayApp;

public final class AlipayResultHandler extends Handler {
	final HBAlipayApp activity;

	public AlipayResultHandler( HBAlipayApp activity) {
		
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Any exception, such as obj not being a String, is printed and swallowed, and super is
		// then skipped.
		try {
			switch (msg.what) {
			case 1: // 支付结果返回
				activity.dismissProgress();
				AlipayResult payResult = new AlipayResult((String) msg.obj);

				// 获取交易状态码
				String tradeStatus = payResult.resultStatus;

					Toast.makeText(activity, HBAlipayApp.getResultMessage(tradeStatus),
							Toast.LENGTH_SHORT).show();
				break;
			default:

				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
