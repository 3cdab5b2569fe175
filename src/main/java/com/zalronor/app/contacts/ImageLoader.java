package com.zalronor.app.contacts;

import android.graphics.drawable.Drawable;

import com.zalronor.app.util.AsyncImageLoader;

/**
 * Loads images from the network for the screens through the app's one loader, AsyncImageLoader:
 * each address is loaded once and then kept in memory.
 */
public final class ImageLoader {

    private static ImageLoader instance;
    private final java.util.Map<String, String> values = new java.util.HashMap<String, String>();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The image at url if it has been loaded, else null. */
    public Drawable getCachedDrawable(String url) {
        return AsyncImageLoader.getCachedDrawable(url);
    }

    /**
     * Loads the image at url on a background thread and hands it to the callback on the main
     * thread, with the tag; an image already loaded is handed over at once. Nothing is handed
     * over when the image cannot be loaded.
     */
    public void loadImage(final Object tag, final String url, final DrawableCallback callback) {
        Drawable cached = getCachedDrawable(url);
        if (cached != null) {
            callback.onDrawableLoaded(tag, url, cached);
            return;
        }
        AsyncImageLoader.getInstance().loadDrawable(url, url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable drawable, String imageUrl) {
                callback.onDrawableLoaded(tag, imageUrl, drawable);
            }
        });
    }

    /** Keeps a value that goes with the images (a name, an address) under its key. */
    public void put(String key, String value) {
        values.put(key, value);
    }

    /** Saves the image at url as the file fileName, on a background thread. */
    public void copyFileAsync(final String url, final String fileName) {
        new Thread() {
            @Override
            public void run() {
                try {
                    java.io.InputStream in = new java.net.URL(url).openStream();
                    java.io.OutputStream out = new java.io.FileOutputStream(fileName);
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
