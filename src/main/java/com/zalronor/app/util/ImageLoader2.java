package com.zalronor.app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads a picture into an image view (the image pager's), through the app's AsyncImageLoader; the
 * view shows it only while its tag still names that picture.
 */
public final class ImageLoader2 {

    private static ImageLoader2 instance;

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public void load(String url, final ImageView view, final String tag) {
        view.setTag(tag);
        AsyncImageLoader.getInstance().loadDrawable(url, tag, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable drawable, String key) {
                if (drawable != null && tag.equals(view.getTag())) {
                    view.setImageDrawable(drawable);
                }
            }
        });
    }
}
