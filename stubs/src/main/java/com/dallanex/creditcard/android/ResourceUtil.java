// Stand-in for the card-payment SDK's resource lookup by name (com.dallanex.creditcard.android).
package com.dallanex.creditcard.android;

import android.content.Context;

class ResourceUtil {
	static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
