package com.zalronor.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import alvoVan.max.project.im.MaxApplication;

/**
 * Pictures downloaded once and kept in the app's files folder under a name, so a list can show
 * them again without the network.
 */
public final class ImageFileUtil {

	private static File file(String fileName) {
		return new File(MaxApplication.getInstance().getFilesDir(), fileName);
	}

	/** Whether a picture is kept under this name. */
	public static boolean hasLocalFile(String fileName) {
		return fileName != null && !"".equals(fileName) && file(fileName).isFile();
	}

	/** The picture kept under this name, or null when it cannot be read. */
	public static Drawable loadLocalDrawable(String fileName) {
		return Drawable.createFromPath(file(fileName).getAbsolutePath());
	}

	/** Keeps the picture under this name (as PNG). */
	public static void saveLocalDrawable(String fileName, Drawable drawable) {
		try {
			FileOutputStream out = new FileOutputStream(file(fileName));
			ImageUtils.drawableToBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
