package com.zalronor.app.call;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AppDetailRequest;

/** The invite text from the server (InviteTextRequest): its lines are listed, its content is the SMS. */
final class InviteHandler2 extends Handler {

	final InviteFriendApp app;

	InviteHandler2(InviteFriendApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != InviteHandler.INVITE_TEXT)
			return;
		AppDetailRequest request = (AppDetailRequest) msg.obj;
		if (!request.isSuccess()) {
			new MessageDialog(app, request.getErrorMessage());
			return;
		}
		app.inviteMessage = request.content;
		app.shareText = request.description;
		if (request.description != null) {
			app.textList.setItems(request.description.split(";"));
			app.textList.buildItems();
		}
	}
}
