package com.zalronor.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers of the push popup.
 */
public final class ImageUtils {

    /** The drawable drawn into a bitmap of its own size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The picture scaled to the popup's width (480 pixels wide), keeping its proportions. */
    public static Bitmap adjustBitmap(Bitmap bitmap) {
        int width = 480;
        int height = bitmap.getHeight() * width / Math.max(1, bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
    }
}
