/*
 * Deletes one conversation when the dialog's only item, index 0, is chosen. It removes the stored
 * sms records for that address and drops a push message from the application's pending pushes. It
 * then clears the unread count and notification, removes the entry from the list and refreshes the
 * adapter.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;

import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.db.model.MessageRecord;
import alvoVan.max.project.im.MaxApplication;

final class ComMessageDeleteClickListener implements
		DialogInterface.OnClickListener {

	final ComMessageItemLongClickListener listener;
	final int position;

	ComMessageDeleteClickListener(ComMessageItemLongClickListener listener,
			int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int itemIndex) {
		switch (itemIndex) {
		case 0:
			EventLogger.deleteRecords(new String[] {"address","msg_type"}, new String[] {
							"" + listener.app.messages.get(position).getChatId(), "sms" });
			MessageRecord msg = listener.app.messages.get(position);
			if (msg.isPush())
				MaxApplication.getInstance().getPushMessages().remove(msg.getPushPacket());
			MaxApplication.clearUnread(msg.getChatId());
			// The notification id used for cancelling is the chat id's hashCode.
			listener.app.notificationManager.cancel(msg.getChatId().hashCode());
			listener.app.messages.remove(position);
			listener.app.adapter.notifyDataSetChanged();
			new MessageDialog(listener.app, "删除成功");
			break;
		}
	}

}
