/*
 * Receives an image loaded by NewsAdapter.getView and places it in the list row that still carries
 * the matching tag.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.DrawableCallback;
import com.zalronor.app.util.Logger;

final class ImageLoadCallback
		implements
			DrawableCallback {

	final NewsAdapter adapter;

	ImageLoadCallback(NewsAdapter newsAdapter) {

		this.adapter = newsAdapter;
	}

	@Override
	public final void onDrawableLoaded(Object obj, String url,
			Drawable drawable) {

		if (drawable != null) {
			// obj is the key image URL plus position that getView also set as the row's tag. If
			// the row was recycled for another notice, no view has that tag and the image is
			// dropped.
			View itemView = adapter.activity.newsListView.findViewWithTag(obj
					.toString());

			if (itemView != null) {
				Logger.debug("异步获取到图片");
				ImageView imageView = ((ImageView) itemView
						.findViewById(R.id.imageView));
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(drawable);

			}
		}
	}
}
