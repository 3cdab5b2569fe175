/*
 * Reports a text send back to ChatActivity: code 0 adds the sent message as a text bubble and
 * clears the input, and code 1 shows a reconnect toast and reconnects.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronor.app.util.Logger;
import alvoVan.max.im.message.ImMessage;
import alvoVan.max.project.im.MaxApplication;

final class SendResultHandler extends Handler
{
	final ChatActivity activity;

	SendResultHandler(ChatActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 0:
			ImMessage message = (ImMessage)paramMessage.obj;
			ChatActivity.appendMessage(this.activity, message.getContent(), ChatActivity.MSG_TYPE_TEXT, "2");
			// Clearing and refocusing happen only on code 0, so the typed text stays after code 1.
			this.activity.messageInput.setText("");
			this.activity.messageInput.requestFocus();
			Logger.log("send successful");
			return;
		case 1:
			Toast.makeText(this.activity.context, "IM正在重连，请稍后", Toast.LENGTH_SHORT).show();
			MaxApplication.reconnect();
			return;
		default:
			return;
		}
	}
}
