package com.zalronor.app.contacts;

import android.graphics.drawable.Drawable;

import com.zalronor.app.util.AsyncImageLoader;

/**
 * Loads images from the network for the screens through the app's one loader, AsyncImageLoader:
 * each address is loaded once and then kept in memory.
 */
public final class ImageLoader {

    private static ImageLoader instance;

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

    /** Values kept beside the images, by key: the share page's address under its version (PersonalScreenHandler). */
    private final java.util.HashMap<String, String> values = new java.util.HashMap<String, String>();

    public void saveValue(String key, String value) {
        values.put(key, value);
    }
}
