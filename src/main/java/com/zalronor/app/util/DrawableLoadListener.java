package com.zalronor.app.util;

import android.graphics.drawable.Drawable;

/** Gets a picture that AsyncImageLoader.loadImage has loaded, with the key it was asked under, on the main thread. */
public interface DrawableLoadListener {

	void onDrawableLoaded(Drawable drawable, String key);
}
