package com.zalronor.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

final class ComMessageReceiver extends BroadcastReceiver
{
	final HBComMessageApp app;
	ComMessageReceiver(HBComMessageApp app)
	{
		super();
		this.app = app;
	}
	@Override
	public void onReceive(Context context, Intent intent) {

		if("IM_ACTION".equals(intent.getAction())
				|| "PUSH_ACTION".equals(intent.getAction())) {
			// refresh inbox
			app.refreshUnreadCount();
			MaxApplication.getInstance().getMessageCenter().refresh();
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
