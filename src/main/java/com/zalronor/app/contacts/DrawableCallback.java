package com.zalronor.app.contacts;

import android.graphics.drawable.Drawable;

/**
 * Told when ImageLoader has loaded an image: the caller's tag, the image's address and the image.
 */
public interface DrawableCallback {

    void onDrawableLoaded(Object tag, String url, Drawable drawable);
}
