package com.zalronor.app.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.contacts.DrawableCallback;

/**
 * Shows the account's head image on the personal screen (its head_id and head_line views) once
 * ImageLoader has it.
 */
final class HeadImageCallback implements DrawableCallback {

	final Activity screen;

	HeadImageCallback(Activity screen) {
		this.screen = screen;
	}

	@Override
	public void onDrawableLoaded(Object tag, String url, Drawable drawable) {
		screen.findViewById(R.id.head_id).setBackgroundDrawable(drawable);
		screen.findViewById(R.id.head_line).setVisibility(View.VISIBLE);
	}
}
