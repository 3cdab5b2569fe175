// Stand-in for the ad SDK's network helper (com.evnotor.ubk.sdk): asks the host's connectivity
// manager; -1 when there is no network.
package com.evnotor.ubk.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	public static boolean isWifi(Context context) {
		return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
	}
}
