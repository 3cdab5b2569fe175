/*
 * Switches ChatActivity's more panel between shown and hidden.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
	final ChatActivity activity;

	ToggleClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		// 8 is View.GONE, so a panel that is INVISIBLE gets hidden rather than shown.
		if (this.activity.morePanel.getVisibility() == 8)
		{
			this.activity.morePanel.setVisibility(View.VISIBLE);
			return;
		}
		this.activity.morePanel.setVisibility(View.GONE);
	}
}
