// Stand-in for the card-payment SDK's view of a card paid with before (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android;

import android.view.ViewGroup;

class HistoryCardView {
	private final DallanexActivity activity;
	private final String cardName;
	private final String bankName;

	HistoryCardView(DallanexActivity activity, ViewGroup parent, int viewType, String cardName, String bankName) {
		this.activity = activity;
		this.cardName = cardName;
		this.bankName = bankName;
	}

	PayTypeView create() {
		return new PayTypeView(activity, bankName + " " + cardName);
	}
}
