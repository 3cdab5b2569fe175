package com.zalronor.app.fill;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalronor.app.util.AsyncImageLoader;
import com.zalronor.app.util.ImageFileUtil;

import alvoVan.max.data.model.charge.ChargeItem;

/**
 * A recharge item's icon has been downloaded: it is kept for the item and in a local file, and
 * shown on the icon view that waits for its address (the view's tag).
 */
final class IconLoadCallback implements AsyncImageLoader.ImageCallback {
	final HBFillListApp activity;
	final ChargeItem item;

	IconLoadCallback(HBFillListApp activity, ChargeItem item) {
		this.activity = activity;
		this.item = item;
	}

	public final void imageLoaded(Drawable drawable, String url) {
		item.setIconDrawable(drawable);
		ImageFileUtil.saveLocalDrawable(item.getIconFileName(), drawable);
		View iconImage = activity.getWindow().getDecorView().findViewWithTag(url);
		if (iconImage != null) {
			iconImage.setBackgroundDrawable(drawable);
		}
	}
}
