/*
 * Writes a resolved name into the TextView it was built with, keeping the current text when the
 * name is null or empty; the flag and pinyin name are ignored.
 */
package com.zalronor.app.ui.activity;

import android.widget.TextView;

import com.zalronor.app.util.ResultCallback;

final class FriendNameListener implements ResultCallback
{
	FriendNameListener(FriendInfoActivity activity,TextView name)
	{
		this.activity = activity;
		this.view = name;
	}
    public final void onResult(int flag, String name, String pinYinName)
    {
        if (name != null && !"".equals(name))
        	view.setText(name);
    }
    
    final FriendInfoActivity activity;
    final TextView view;
}
