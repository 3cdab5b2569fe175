// Stand-in for the ad SDK's ad defaults (com.evnotor.ubk.sdk), used where the server's global
// config leaves a value out. wallMode 1 shows the offer wall as the H5 page.
package com.evnotor.ubk.sdk.config;

public class AdConfigDefaults {
	public static int adSchduleMode = 0;
	public static int adGetAppTimes = 1;
	public static int wallShowType = 0;
	public static long halfScreenDelay = 0;
	public static int wallMode = 1;
}
