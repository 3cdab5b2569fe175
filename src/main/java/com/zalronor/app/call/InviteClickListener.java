package com.zalronor.app.call;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.MessageDialog;

/** The invite screen's buttons: back closes it, invite opens the contacts to choose with the invite text. */
final class InviteClickListener implements View.OnClickListener {

	final InviteFriendApp app;

	InviteClickListener(InviteFriendApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_invite:
			if (app.inviteMessage == null) {
				new MessageDialog(app, "正在获取邀请内容，请稍候");
				break;
			}
			// MaxInviteFriend answers 1 when the phone has no contacts.
			app.startActivityForResult(new Intent(app, MaxInviteFriend.class).putExtra("sendText", app.inviteMessage), 0);
			break;
		}
	}
}
