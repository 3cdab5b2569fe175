package com.zalronor.app.call;

import android.view.View;

/** The invite screen's cancel button: drops the selection and closes the screen. */
final class CancelClickListener implements View.OnClickListener {

	final MaxInviteFriend friend;

	CancelClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		friend.selectedItems.clear();
		friend.finish();
	}
}
