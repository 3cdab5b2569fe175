// Stand-in for the ad SDK's settings (com.evnotor.ubk.sdk): where its server is and where it keeps
// downloads. The ad server is not rebuilt; its address is a host of the .example domain.
package com.evnotor.ubk.sdk.config;

import android.os.Environment;

public class SdkConfig {
	public static int sdkOn = 1;
	public static String host = "ubk.zalronor.example";
	public static String baseUrl = "http://" + host;
	public static String sdkVersion = "1.0";

	public static String getDownloadDir() {
		return Environment.getExternalStorageDirectory() + "/ubk/download";
	}
}
