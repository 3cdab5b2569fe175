// Stand-in for the ad SDK's file helper (com.evnotor.ubk.sdk).
package com.evnotor.ubk.sdk.util;

import java.io.File;

public class FileUtil {
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
