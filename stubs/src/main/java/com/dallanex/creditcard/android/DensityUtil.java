// Stand-in for the card-payment SDK's density helper (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android;

import android.content.Context;

class DensityUtil {
	static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
