/*
 * Places a call for the chat: the contact's phone is used when it is non-empty, otherwise
 * chatNumber.
 */
package com.zalronor.app.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalronor.app.util.CallDispatcher;

final class CallClickListener implements View.OnClickListener
{
	final ChatActivity activity;

	CallClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		String str;
		if ((this.activity.contact != null) && (!TextUtils.isEmpty(this.activity.contact.phone)))
			str = this.activity.contact.phone;
		else
			str = this.activity.chatNumber;
		// This one fixed number goes through CallDispatcher.callBackNumber to another fixed number
		// instead of being dialed directly.
		if (str.equals("00000000"))
		{
			CallDispatcher.callBackNumber(this.activity.context, "05550100100");
			return;
		}
		CallDispatcher.dialNumber(this.activity.context, str);
	}
}
