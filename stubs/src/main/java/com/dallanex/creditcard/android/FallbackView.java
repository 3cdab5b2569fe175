// Stand-in for the card-payment SDK's card-number entry, shown when no earlier card is known
// (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android;

import android.view.ViewGroup;

class FallbackView {
	private final DallanexActivity activity;

	FallbackView(DallanexActivity activity, ViewGroup parent, int viewType) {
		this.activity = activity;
	}

	PayTypeView create() {
		return new PayTypeView(activity, "请输入银行卡号");
	}
}
