// Stand-in for the Alipay SDK's pay task (PayTask, under the obfuscated name the app calls). No
// payment can be made here: a(orderInfo) answers at once as when the user cancels (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class k {
	public k(Activity activity) {
	}

	// pay(orderInfo)
	public String a(String orderInfo) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
