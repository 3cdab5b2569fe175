/*
 * Back-button handler for ChatActivity: it goes to the main screen when backToMain is set, and
 * otherwise finishes the activity.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final ChatActivity activity;

	BackClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		if (this.activity.backToMain)
		{
			this.activity.goBackToMain();
			return;
		}
		this.activity.finish();
	}
}
