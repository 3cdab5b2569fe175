// Stand-in for the card-payment SDK's payment view (com.dallanex.creditcard.android): the page's
// view with id 2, showing how the card is to be paid.
package com.dallanex.creditcard.android;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PayTypeView extends RelativeLayout {
	PayTypeView(Context context, String text) {
		super(context);
		setId(2);
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextSize(UiConfig.TEXT_SIZE);
		addView(label);
	}
}
