// Stand-in for the ad SDK's report and click calls to its server (com.evnotor.ubk.sdk). The ad
// service is not rebuilt: each report is logged, nothing is sent and nothing is granted.
package com.evnotor.ubk.sdk.util;

import android.content.Context;

public class AdLauncher {
	public static void report(Context context, String pkg, int appid, int event, int state, int adId, int adType, String adTag) {
		Logger.i("AdLauncher", "report " + pkg + " app " + appid + " ad " + adId + " type " + adType + " tag " + adTag + " event " + event + "/" + state);
	}

	public static void launch(Context context, String pkg, int appid, int event, int state, int adId, int adType, String adTag) {
		report(context, pkg, appid, event, state, adId, adType, adTag);
	}
}
