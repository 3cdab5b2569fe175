package com.zalronor.app.call;

import android.content.DialogInterface;

import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.util.CallContactInfo;

import java.util.List;

/** The dialog that asks which of a contact's numbers to invite: that number is selected. */
final class InviteNumberChoiceListener implements DialogInterface.OnClickListener {

	final MaxInviteFriend friend;
	final ContactInfo contact;
	final List numbers;

	InviteNumberChoiceListener(MaxInviteFriend friend, ContactInfo contact, List numbers) {
		this.friend = friend;
		this.contact = contact;
		this.numbers = numbers;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CallContactInfo invite = new CallContactInfo();
		invite.displayName = contact.name;
		invite.phone = (String) numbers.get(which);
		friend.selectedItems.put(invite.phone, invite);
		friend.checkedContacts.put(contact.id, true);
		friend.friendAdapter.notifyDataSetChanged();
	}
}
