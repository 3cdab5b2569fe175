package com.zalronor.app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * The splash picture the server offers for this screen size: ImageSizeRequest keeps its address,
 * StartupThread downloads it into the app's files ("splash.png"), and the next start shows it
 * instead of start_bg.
 */
public final class SplashImageLoader {

    private static SplashImageLoader instance;

    private final Context context;

    private SplashImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized SplashImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new SplashImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("splash_image", Context.MODE_PRIVATE);
    }

    /** The downloaded splash picture, or null when there is none. */
    public Drawable getSplashDrawable() {
        File file = getSplashFile();
        return file.exists() ? Drawable.createFromPath(file.getAbsolutePath()) : null;
    }

    public File getSplashFile() {
        return new File(context.getFilesDir(), "splash.png");
    }

    /** Address of the offered picture ("" when none); a new address drops the old picture. */
    public String getSplashUrl() {
        return prefs().getString("url", "");
    }

    public void setSplashUrl(String url) {
        if (!url.equals(getSplashUrl())) {
            getSplashFile().delete();
            prefs().edit().putString("url", url).commit();
        }
    }
}
