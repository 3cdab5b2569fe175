package com.zalronor.app.call;

import android.view.View;

/** The invite screen's back button: closes it. */
final class BackClickListener implements View.OnClickListener {

	final MaxInviteFriend friend;

	BackClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		friend.finish();
	}
}
