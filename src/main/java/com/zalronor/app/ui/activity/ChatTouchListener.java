/*
 * Touch handler on the chat area that closes all input on a touch-down: the soft keyboard, the
 * emoji panel and the more panel.
 */
package com.zalronor.app.ui.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalronor.app.util.KeyboardUtil;

final class ChatTouchListener implements View.OnTouchListener
{
	final ChatActivity activity;

	ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
        Log.i("sss", "ontouch");
		// Action 0 is MotionEvent.ACTION_DOWN.
		if (paramMotionEvent.getAction() == 0)
		{
			KeyboardUtil.hideSoftInput(this.activity, this.activity.messageInput);
			this.activity.emojiPanel.setVisibility(View.GONE);
			this.activity.morePanel.setVisibility(View.GONE);
		}
		// Returning false leaves the event unconsumed, so the touched view still scrolls or clicks
		// as usual.
		return false;
	}
}
