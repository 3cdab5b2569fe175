package com.zalronor.app.util;

import android.graphics.drawable.Drawable;

/** Gets a picture that AsyncImageLoader.loadImage has loaded, on the main thread. */
public interface DrawableCallback {

	void onDrawableLoaded(Drawable drawable);
}
