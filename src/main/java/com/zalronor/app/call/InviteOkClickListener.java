package com.zalronor.app.call;

import android.telephony.SmsManager;
import android.view.View;

import com.zalronor.app.util.MessageDialog;

/**
 * The invite button: the invite text goes by SMS to each selected number; with none selected the
 * user is asked to choose first.
 */
final class InviteOkClickListener implements View.OnClickListener {

	final MaxInviteFriend friend;

	InviteOkClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		if (friend.selectedItems.isEmpty()) {
			new MessageDialog(friend, "请选择要邀请的好友");
			return;
		}
		friend.collectNumbers();
		SmsManager sms = SmsManager.getDefault();
		for (String number : friend.selectedNumbers.split(",")) {
			sms.sendMultipartTextMessage(number, null, sms.divideMessage(friend.sendText), null, null);
		}
		friend.handler.sendEmptyMessage(InviteHandler.SENT);
	}
}
