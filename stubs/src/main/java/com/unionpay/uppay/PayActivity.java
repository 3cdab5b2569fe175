// Stand-in for the UnionPay payment plug-in's screen (com.unionpay.uppay.PayActivity). No payment
// can be made here: it answers at once with pay_result "cancel", as when the user backs out.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
