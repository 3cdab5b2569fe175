// Stand-in for the card-payment SDK's payment screen (com.dallanex.creditcard.android). Billing is
// not rebuilt: the screen shows the SDK's loading view, whose init request the stand-in service
// refuses; the payment ends unpaid with the SDK's error code in the result ("code", "msg").
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallanex.creditcard.android.a.PaymentInfo;

public class DallanexActivity extends Activity {
	PaymentInfo initInfo;
	boolean loading;
	int orderType;
	String orderId;
	PayTypeView payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getStringExtra("orderId");
		orderType = getIntent().getIntExtra("orderType", 0);
		setContentView(new LoadingView(this));
	}

	void showPayView() {
		setContentView(new CardQueryLayout(this, orderType));
	}

	void showPayType(PayTypeView view) {
		payType = view;
	}

	void closeLoading() {
		loading = false;
	}

	void finishWithError(String code, String msg) {
		setResult(RESULT_CANCELED, new Intent().putExtra("code", code).putExtra("msg", msg));
		finish();
	}
}
