/*
 * Hides the activity's letter hint when run; FreeFriendLetterListener posts it to run one second
 * after each letter selection.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class FreeFriendHideHintRunnable implements Runnable
{
	private FreeFriendHideHintRunnable(FreeFriendActivity activity)
	{
		this.activity = activity;
	}

	FreeFriendHideHintRunnable(FreeFriendActivity activity, byte unused)
	{
		this(activity);
	}

    public final void run()
    {
    	activity.letterHint.setVisibility(View.GONE);
    }
        
    final FreeFriendActivity activity;
}
