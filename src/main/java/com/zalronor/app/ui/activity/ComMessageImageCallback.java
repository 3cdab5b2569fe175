package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.zalronor.app.contacts.DrawableCallback;
import com.zalronor.app.ui.view.RoundImageView;

import alvoVan.max.project.im.MaxApplication;

final class ComMessageImageCallback implements DrawableCallback {
	final HBComMessageApp app;

	ComMessageImageCallback(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onDrawableLoaded(Object id, String url, Drawable drawable) {
		if (drawable == null) {
			return;
		}

		RoundImageView imgView = (RoundImageView) app.container.findViewWithTag(id);
		if (imgView == null) {
			return;
		}

		imgView.setDrawable(drawable);
		MaxApplication.getInstance().imageCache.put(url, drawable);
	}
}
