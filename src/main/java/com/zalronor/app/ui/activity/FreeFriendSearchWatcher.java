/*
 * Switches between the full friend list and a search list as the user types in the search field,
 * filtering again on each change.
 */
package com.zalronor.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalronor.app.ui.adapter.FriendSearchAdapter;

final class FreeFriendSearchWatcher implements TextWatcher
{
	FreeFriendSearchWatcher(FreeFriendActivity activity)
	{
		this.activity = activity;
	}

    public final void afterTextChanged(Editable editable) 
    {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count,int after)
    {	
    }
    
    public final void onTextChanged(CharSequence charSequence, int start, int before,int count) 
    {
    	// An empty query restores the friend list and drops the search adapter, so the next
    	// non-empty query builds a fresh one.
    	if (charSequence.length() <= 0)
    	{
	        activity.friendListView.setVisibility(View.VISIBLE);
 		    activity.searchListView.setVisibility(View.GONE);
 		    activity.searchListView.setAdapter(null);
 		    activity.searchAdapter = null;
       	}
    	else
    	{
    		if(activity.searchAdapter == null)
    		{
    			// The search adapter filters over the friend adapter's contacts and is given the
    			// handler and code 8193, which FreeFriendHandler handles by showing the results.
    			activity.searchAdapter = new FriendSearchAdapter(activity,activity.friendAdapter.getContacts(),activity.searchHelper,activity.handler,8193,32);
    			activity.searchListView.setAdapter(activity.searchAdapter);
    		}
            // Android's Filter runs the filtering asynchronously, so results arrive after this
            // method returns.
            activity.searchAdapter.getFilter().filter(charSequence);
    	}
    }
    
    final FreeFriendActivity activity;
}
