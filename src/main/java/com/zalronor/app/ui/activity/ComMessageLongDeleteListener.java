/*
 * Deletes a header entry when the dialog's only item is chosen. The view's String tag is the type
 * used to delete stored msg records and to clear the unread count. The view is then removed from
 * headerLayout and the conversations are refreshed.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.MaxApplication;

final class ComMessageLongDeleteListener implements
		DialogInterface.OnClickListener {
	final ComMessageLongClickListener listener;
	final View view;

	ComMessageLongDeleteListener(ComMessageLongClickListener listener,
			View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int itemIndex) {
		switch (itemIndex) {
		case 0:
			// The tag must be a String, since it is cast both here and for the unread reset.
			EventLogger.deleteRecords(new String[] {"type","msg_type"}, new String[] {
							"" + (String) view.getTag(), "msg" });
			listener.app.headerLayout.removeView(view);
			MaxApplication.clearUnread((String) view.getTag());
			new MessageDialog(listener.app, "删除成功");
			listener.app.refreshConversations();
			break;
		}

	}

}
