/*
 * Deletes the long-pressed notice once the user picks the dialog's only item. It drops every
 * notice in the shared list with the same send date, refreshes the list and removes the stored
 * records.
 */
package com.zalronor.app.ui.activity;

import android.content.DialogInterface;

import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.notice.Notice;

import java.util.Iterator;

final class DeleteConfirmListener
		implements
			android.content.DialogInterface.OnClickListener {
	final ItemLongClickListener parent;

	DeleteConfirmListener(ItemLongClickListener itemLongClickListener) {

		parent = itemLongClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {

			case 0 :// 删除

				Iterator<Notice> data = parent.adapter.activity.newsList
						.iterator();
				Notice item;
				// The match is on the exact send date, so a group of notices sharing one timestamp
				// is removed together; removal goes through the iterator to avoid a concurrent
				// modification error.
				while (data.hasNext()) {
					item = data.next();
					if (item.getSendDate().equals(parent.item.getSendDate())) {
						data.remove();
					}
				}

				// If the list is now empty, the activity finishes instead of showing an empty
				// screen.
				if (parent.adapter.activity.newsList.size() == 0) {
					parent.adapter.activity.finish();
				}
				parent.adapter.activity.adapter.notifyDataSetChanged();
				// Stored rows are matched by the send time in milliseconds as text, together with
				// the tag.
				EventLogger
						.deleteRecords(
								new String[]{"time", "type"},
								new String[]{parent.item.getSendDate().getTime()
										+ "", parent.item.getTag()});
				new MessageDialog(parent.adapter.activity,
						"删除成功");
				break;
		}
	}
}
