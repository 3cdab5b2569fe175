// Stand-in for the card-payment SDK's stored values (com.dallanex.creditcard.android): shared preferences.
package com.dallanex.creditcard.android;

import android.content.Context;
import android.content.SharedPreferences;

class LocalStore {
	private final SharedPreferences prefs;

	LocalStore(Context context) {
		prefs = context.getSharedPreferences("dallanex_pay", Context.MODE_PRIVATE);
	}

	String get(String key) {
		return prefs.getString(key, "");
	}

	void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
