/*
 * Forwards a click on the back view to the activity's onBackPressed, so it acts like the system
 * back key.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class FreeFriendBackClickListener implements View.OnClickListener
{
	FreeFriendBackClickListener(FreeFriendActivity activity)
	{
		this.activity = activity;
	}
	
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
    
    final FreeFriendActivity activity;
}
