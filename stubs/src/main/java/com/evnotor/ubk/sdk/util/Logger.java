// Stand-in for the ad SDK's logger (com.evnotor.ubk.sdk): hands on to android.util.Log.
package com.evnotor.ubk.sdk.util;

import android.util.Log;

public class Logger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
