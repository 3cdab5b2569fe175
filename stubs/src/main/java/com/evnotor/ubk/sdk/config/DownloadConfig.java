// Stand-in for the ad SDK's download defaults (com.evnotor.ubk.sdk).
package com.evnotor.ubk.sdk.config;

public class DownloadConfig {
	public static int downHbTime = 60;
	public static int downImmeDelIfInstalled = 1;
}
