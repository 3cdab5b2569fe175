/*
 * Takes the drawable from an image load and stores it as the user drawable on the MaxApplication
 * singleton, ignoring the other arguments.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.zalronor.app.contacts.DrawableCallback;

import alvoVan.max.project.im.MaxApplication;

final class ImageLoadCallbackImpl2 implements DrawableCallback {

	@Override
	public final void onDrawableLoaded(Object obj, String s, Drawable drawable) {
		MaxApplication.getInstance().setUserDrawable(drawable);
	}
}
