// Stand-in for the UnionPay payment plug-in's launcher (UPPayAssistEx, under the obfuscated name the
// app calls): starts the plug-in's PayActivity for result, as the real one does.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
	// a(activity, payActivityClass, tn, mode): mode "00" is production, "01" the test environment.
	public static int a(Activity activity, Class payActivity, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
