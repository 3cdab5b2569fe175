/*
 * Moves the friend list to the first entry for a letter picked on the letter bar and shows that
 * letter in a hint that hides itself one second later.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.ui.view.LetterListener;

final class FreeFriendLetterListener implements LetterListener
{
	FreeFriendLetterListener(FreeFriendActivity activity)
	{
		this.activity = activity;
	}
	
    public final void onLetterSelected(String key)
    {
    	activity.initLetterHint();
        activity.letterHint.setVisibility(View.VISIBLE);
        activity.letterHint.setText(key);
    	// Removing the pending hide first restarts the one-second timer, so quick letter changes
    	// keep the hint visible until one second after the last one.
    	activity.handler.removeCallbacks(activity.hideLetterRunnable);
    	activity.handler.postDelayed(activity.hideLetterRunnable, 1000L);  //1秒后隐藏弹出框
    	// The adapter is asked for the lower-cased letter; -1 means no entry, and the list then
    	// stays where it is.
    	int position = activity.friendAdapter.getPositionForLetter(key.toLowerCase());
    	if (position != -1)
    	   activity.friendListView.setSelection(position);
    }
    
    final FreeFriendActivity activity;
}
