/*
 * Delivers a loaded avatar to a conversation row. Null drawables are ignored, and the image is set
 * only if the list still holds a view tagged with that id; a row that was reused for another
 * position no longer matches.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.zalronor.app.contacts.DrawableCallback;
import com.zalronor.app.ui.view.RoundImageView;

final class ComMessageAdapterImageCallback implements DrawableCallback {
	final ComMessageAdapter adapter;

	ComMessageAdapterImageCallback(ComMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableLoaded(Object id, String url, Drawable drawable) {
		if (drawable == null) {
			return;
		}

		RoundImageView imgView = (RoundImageView) this.adapter.app.listView
				.findViewWithTag(id);

		if (imgView == null) {
			return;
		}

		imgView.setDrawable(drawable);
	}
}
