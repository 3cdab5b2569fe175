// Stand-in for the QQ Connect SDK's share calls (QQ friends and QZone). QQ is not installed here:
// every share fails, the listener hears the error, and nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

public class QQShareApi {
	public static boolean shareToQQ(Activity activity, Bundle params, b_2 listener) {
		return notInstalled(listener);
	}

	public static boolean shareToQzone(Activity activity, Bundle params, b_2 listener) {
		return notInstalled(listener);
	}

	private static boolean notInstalled(b_2 listener) {
		d_2 error = new d_2();
		error.b = "QQ not installed";
		listener.a(error);
		return false;
	}
}
