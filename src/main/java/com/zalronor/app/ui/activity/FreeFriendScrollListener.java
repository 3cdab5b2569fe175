/*
 * Hides the soft keyboard of the search field whenever the list's scroll state changes; onScroll
 * does nothing.
 */
package com.zalronor.app.ui.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class FreeFriendScrollListener  implements android.widget.AbsListView.OnScrollListener
{
	FreeFriendScrollListener(FreeFriendActivity activity)
	{
		this.activity = activity;
	}

    public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
    {
    	
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
    	// Runs on every state change, including the return to idle; HIDE_NOT_ALWAYS leaves the
    	// keyboard up if it was explicitly forced open.
    	activity.inputManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    final FreeFriendActivity activity;
}
