/*
 * Puts a loaded avatar into HBComMessageApp's header area. Null drawables and ids with no matching
 * tagged view are ignored. A drawable that is shown is also stored in the application's
 * drawableCache under its URL, so only images that reached a view get cached.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.graphics.drawable.Drawable;

import com.zalronor.app.contacts.DrawableCallback;
import com.zalronor.app.ui.view.RoundImageView;

import alvoVan.max.project.im.MaxApplication;

public final class ComMessageImageCallback implements DrawableCallback {
	final HBComMessageApp app;

	public ComMessageImageCallback(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onDrawableLoaded(Object id, String url, Drawable drawable) {
		if (drawable == null) {
			return;
		}

		RoundImageView imgView = (RoundImageView) app.headerLayout.findViewWithTag(id);
		if (imgView == null) {
			return;
		}

		imgView.setDrawable(drawable);
		MaxApplication.getInstance().drawableCache.put(url, drawable);
	}
}
