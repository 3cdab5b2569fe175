/*
 * Sends the typed text through ChatActivity.sendText only when ImSocket reports isPaused();
 * otherwise it shows a toast and starts a reconnect.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.zalronor.app.util.MessageDialog;
import alvoVan.max.socket.ImSocket;
import alvoVan.max.project.im.MaxApplication;

final class SendClickListener implements View.OnClickListener
{
	final ChatActivity activity;

	SendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView)
	{
		String str = this.activity.messageInput.getText().toString();
		// Only a completely empty input is refused with a dialog; whitespace is sent as typed.
		if (!"".equals(str))
		{
			if (ImSocket.getInstance().isPaused())
			{
				ChatActivity.sendText(this.activity, str);
				if (this.activity.emojiPanel.isShown())
					this.activity.emojiPanel.setVisibility(View.GONE);
			}
			else
			{
				Toast.makeText(this.activity.context, "IM正在连接，请稍后", Toast.LENGTH_SHORT).show();
				MaxApplication.reconnect();
			}
		}
		else
			new MessageDialog(this.activity.context, "请输入短信内容！");
	}
}
