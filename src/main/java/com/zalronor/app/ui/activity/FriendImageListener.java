/*
 * Puts each loaded avatar drawable into FriendInfoActivity's avatar view, ignoring the tag and
 * path it was loaded for.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;

import com.zalronor.app.contacts.DrawableCallback;

final class FriendImageListener implements DrawableCallback
{
	FriendImageListener(FriendInfoActivity activity)
	{
		this.activity = activity;
	}
	
    public final void onDrawableLoaded(Object tag, String path, Drawable drawable)
    {
    	activity.avatarView.setImageDrawable(drawable);
    }
    
    final FriendInfoActivity activity;
}
