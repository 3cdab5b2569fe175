package com.zalronor.app.contacts;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads images from the network for the screens, one loader for the app: each address is loaded
 * once and then kept in memory.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The image at url if it has been loaded, else null. */
    public Drawable getCachedDrawable(String url) {
        synchronized (cache) {
            return cache.get(url);
        }
    }

    /**
     * Loads the image at url on a background thread and hands it to the callback on the main
     * thread, with the tag; an image already loaded is handed over at once. Nothing is handed
     * over when the image cannot be loaded.
     */
    public void loadImage(final Object tag, final String url, final DrawableCallback callback) {
        Drawable cached;
        synchronized (cache) {
            cached = cache.get(url);
        }
        if (cached != null) {
            callback.onDrawableLoaded(tag, url, cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        drawable = Drawable.createFromStream(in, url);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (drawable == null) {
                    return;
                }
                synchronized (cache) {
                    cache.put(url, drawable);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDrawableLoaded(tag, url, drawable);
                    }
                });
            }
        }).start();
    }
}
