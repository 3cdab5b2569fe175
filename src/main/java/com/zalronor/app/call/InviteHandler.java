package com.zalronor.app.call;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import alvoVan.max.request.AppDetailRequest;

/** The invite screen's messages: SENT once the invite SMS are handed to the phone. */
final class InviteHandler extends Handler {

	static final int SENT = 1;
	static final int INVITE_TEXT = 4896;

	final MaxInviteFriend friend;

	InviteHandler(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INVITE_TEXT && ((AppDetailRequest) msg.obj).isSuccess()) {
			friend.sendText = ((AppDetailRequest) msg.obj).content;
		} else if (msg.what == SENT) {
			Toast.makeText(friend, "邀请短信已发送", Toast.LENGTH_SHORT).show();
			friend.selectedItems.clear();
			friend.finish();
		}
	}
}
