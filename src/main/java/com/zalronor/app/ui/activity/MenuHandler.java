/*
 * Carries out choices from ChatActivity's option and quick-reply dialogs on the selected message.
 * Code 5424 copies the message text to the clipboard when arg1 is 0 and deletes the message when
 * arg1 is 1. Code 5425 deletes it when arg1 is 0, and code 5440 puts quick reply number arg1 into
 * the input.
 */
package com.zalronor.app.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageListLoader;
import alvoVan.max.db.dao.EventLogger;

final class MenuHandler extends Handler
{
	final ChatActivity activity;

	MenuHandler(ChatActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage)
	{
		try
		{
			switch (paramMessage.what)
			{
			case 5424:
				switch (paramMessage.arg1)
				{
				case 0:
					((ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText((CharSequence)this.activity.selectedMessage.get(MessageListLoader.contentKey));
					break;
				case 1:
					// Deleting removes the stored record that matches the message id with type
					// sms, drops the map from messageList and refreshes the adapter so the row
					// disappears.
					EventLogger.deleteRecords(new String[] { "id", "msg_type" }, new String[] { "" + this.activity.selectedMessage.get(MessageListLoader.idKey), "sms" });
					this.activity.messageList.remove(this.activity.selectedMessage);
					this.activity.messageAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				DialogUtil.dismiss(this.activity.optionsDialog);
				break;
			case 5425:
				switch (paramMessage.arg1)
				{
				case 0:
					EventLogger.deleteRecords(new String[] { "id", "msg_type" }, new String[] { "" + this.activity.selectedMessage.get(MessageListLoader.idKey), "sms" });
					this.activity.messageList.remove(this.activity.selectedMessage);
					this.activity.messageAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				DialogUtil.dismiss(this.activity.optionsDialog);
				break;
			case 5440:
				this.activity.messageInput.setText(this.activity.quickReplies[paramMessage.arg1]);
				break;
			default:
				break;
			}
			// The options dialog is dismissed on every path, including when arg1 is out of range
			// for quickReplies and the exception handler runs.
			DialogUtil.dismiss(this.activity.optionsDialog);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			DialogUtil.dismiss(this.activity.optionsDialog);
		}
	}
}
