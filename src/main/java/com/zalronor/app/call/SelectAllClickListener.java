package com.zalronor.app.call;

import android.view.View;

import com.zalronor.app.tools.ContactInfo;
import com.zalronor.app.util.CallContactInfo;

import java.util.List;

/**
 * The select-all button: every contact is selected with its first number; when all already are,
 * the selection is dropped.
 */
final class SelectAllClickListener implements View.OnClickListener {

	final MaxInviteFriend friend;

	SelectAllClickListener(MaxInviteFriend friend) {
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		List<ContactInfo> contacts = com.zalronor.app.contacts.ContactManager.getInstance(friend).getContacts();
		boolean all = !friend.checkedContacts.containsValue(false) && friend.checkedContacts.size() == contacts.size();
		friend.selectedItems.clear();
		friend.checkedContacts.clear();
		if (!all) {
			for (ContactInfo contact : contacts) {
				if (contact.numbers.size() > 0) {
					CallContactInfo invite = new CallContactInfo();
					invite.displayName = contact.name;
					invite.phone = contact.numbers.get(0);
					friend.selectedItems.put(invite.phone, invite);
					friend.checkedContacts.put(contact.id, true);
				}
			}
		}
		friend.friendAdapter.notifyDataSetChanged();
	}
}
