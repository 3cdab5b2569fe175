// Stand-in for the Umeng analytics SDK (MobclickAgent, under the obfuscated name the app imports).
// Nothing is reported.
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public class b_2 {
	// onPause
	public static void a(Context context) {
	}

	// onResume
	public static void b(Context context) {
	}

	// onEvent(context, eventId, attributes)
	public static void a(Context context, String eventId, Map<String, String> attributes) {
	}
}
