/*
 * Callback for images loaded asynchronously on the news list. When a drawable arrives, it finds
 * the row whose tag equals position.toString() and shows the image in that row's R.id.new_image
 * view.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBNewsActivity;
import com.zalronor.app.contacts.DrawableCallback;
import com.zalronor.app.util.Logger;

public final class ImageLoadCallbackImpl implements DrawableCallback {
	final HBNewsActivity newsActivity;
	public ImageLoadCallbackImpl(HBNewsActivity newsActivity){
		this.newsActivity=newsActivity;
	}
	
	@Override
	public final void onDrawableLoaded(Object position, String imageUrl, Drawable drawable) {
		// A null drawable, or no view carrying that tag in the list, leaves the list unchanged. A
		// found row must contain an ImageView with id new_image.
		if(drawable != null) {
			View view = newsActivity.newsListView.findViewWithTag(position.toString());
			if(view != null){
				Logger.debug("异步获取到图片");
				ImageView viewToSet = (ImageView) view.findViewById(R.id.new_image);
				viewToSet.setVisibility(View.VISIBLE);
				viewToSet.setImageDrawable(drawable);
			}
		}
	}
}
