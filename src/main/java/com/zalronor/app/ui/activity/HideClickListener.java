/*
 * Click handler that hides ChatActivity's emoji panel and leaves the more panel as it is.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class HideClickListener implements View.OnClickListener
{
	final ChatActivity activity;

	HideClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		this.activity.emojiPanel.setVisibility(View.GONE);
	}
}
