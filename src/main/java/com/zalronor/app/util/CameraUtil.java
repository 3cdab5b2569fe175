package com.zalronor.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Camera helpers of the photo choosers: whether some app answers an action, and a new file under
 * handbb/images for the camera to write the picture to.
 */
public final class CameraUtil {

	public static boolean isIntentAvailable(Context context, String action) {
		return !context.getPackageManager().queryIntentActivities(new Intent(action),
				PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public static File createTempFile() {
		return FileUtil.createFile("handbb/images", "IMG_" + System.currentTimeMillis() + ".jpg");
	}
}
