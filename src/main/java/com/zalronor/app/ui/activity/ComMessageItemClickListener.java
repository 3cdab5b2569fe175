/*
 * Opens a tapped conversation, shifting the list position by the number of header rows to index
 * messages. Push messages open MaxPushDialog with their PushPacket; all others open ChatActivity
 * with the chat id and name.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalronor.app.view.MaxPushDialog;

import alvoVan.max.db.model.MessageRecord;

public final class ComMessageItemClickListener implements AdapterView.OnItemClickListener {

	final HBComMessageApp app;

	public ComMessageItemClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// For example, with one header row, position 1 is message 0. A tap on the header gives -1
		// and returns early, as does any tap when the list is null or empty.
		int currentPosi = position - app.listView.getHeaderViewsCount();
		if (app.messages == null || app.messages.size() == 0 || currentPosi < 0)
			return;

		final MessageRecord msg = app.messages.get(currentPosi);
		if (msg.isPush()) {
			Intent intent = new Intent();
			intent.putExtra("PushPacket", app.messages.get(currentPosi)
					.getPushPacket());
			intent.setClass(app, MaxPushDialog.class);
			app.startActivity(intent);
		} else {
			// 跳转到聊天
			Intent intent = new Intent();
			intent.setClass(app, ChatActivity.class);
			intent.putExtra("ChatId", msg.getChatId());
			intent.putExtra("name", msg.getName());
			app.startActivity(intent);
		}
	}

}
