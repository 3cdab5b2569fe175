package com.zalronor.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads pictures of push messages and offers from the network on a background thread, one loader
 * for the app; each picture is kept in memory under its key once loaded.
 */
public final class AsyncImageLoader {

    /** Gets a loaded picture on the main thread. */
    public interface ImageCallback {
        void imageLoaded(Drawable drawable, String url);
    }

    private static AsyncImageLoader instance;
    private static final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AsyncImageLoader getInstance() {
        if (instance == null) {
            instance = new AsyncImageLoader();
        }
        return instance;
    }

    /** The picture loaded under this key, or null. */
    public static Drawable getCachedDrawable(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    /**
     * The picture at url if it is loaded already; else null, and it is loaded (under url as key)
     * and handed to the callback.
     */
    public Drawable loadDrawable(String url, ImageCallback callback) {
        Drawable drawable = getCachedDrawable(url);
        if (drawable == null) {
            loadDrawable(url, url, callback);
        }
        return drawable;
    }

    /** Loads the picture at url (a loaded one at once) and hands it to the callback. */
    public void loadImage(String url, final DrawableCallback callback) {
        Drawable drawable = loadDrawable(url, new ImageCallback() {
            public void imageLoaded(Drawable loaded, String url) {
                callback.onDrawableLoaded(loaded);
            }
        });
        if (drawable != null) {
            callback.onDrawableLoaded(drawable);
        }
    }

    /** Loads the picture at url (a loaded one at once) and hands it to the listener with url as its key. */
    public void loadImage(String url, final DrawableLoadListener listener) {
        Drawable drawable = loadDrawable(url, new ImageCallback() {
            public void imageLoaded(Drawable loaded, String url) {
                listener.onDrawableLoaded(loaded, url);
            }
        });
        if (drawable != null) {
            listener.onDrawableLoaded(drawable, url);
        }
    }

    /**
     * Loads the picture at url into the cache under key and hands it to the callback; nothing is
     * handed over when it cannot be loaded.
     */
    public void loadDrawable(final String url, final String key, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        drawable = Drawable.createFromStream(in, key);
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
                    cache.put(key, drawable);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, url);
                    }
                });
            }
        }).start();
    }
}
