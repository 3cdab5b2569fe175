/*
 * Keeps the messages screen in step with broadcasts, by action. IM and push actions reload
 * conversations and messages and refresh the adapter; reset_data empties the message list;
 * updateUnreadMsg only reloads messages.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public final class ComMessageReceiver extends BroadcastReceiver
{
	final HBComMessageApp app;
	public ComMessageReceiver(HBComMessageApp app)
	{
		super();
		this.app = app;
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		if("IM_ACTION".equals(intent.getAction())
				|| "PUSH_ACTION".equals(intent.getAction())) {
			// refresh inbox
			app.refreshConversations();
			app.loadMessages();
			// Only this branch checks for a null adapter; the reset_data branch uses the adapter
			// without a check.
			if (app.adapter != null) {
				app.adapter.notifyDataSetChanged();
			}
		} else if ("reset_data".equals(intent.getAction())) {
			app.messages.clear();
			app.adapter.notifyDataSetChanged();
		} else if ("updateUnreadMsg".equals(intent.getAction())){
			app.loadMessages();
		}
		
	}
}
