// Stand-in for the card-payment SDK's layout sizes (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android;

import android.view.ViewGroup.LayoutParams;

class LayoutSize {
	static final LayoutParams FULL = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	static final LayoutParams WIDE = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	static final LayoutParams SMALL = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
}
