/*
 * Confirm button handler for the address book picker. It starts a group chat with the chosen
 * contacts, or shows a message dialog when nothing has been chosen.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.R;

import android.view.View;

import com.zalronor.app.util.CallDispatcher;
import com.zalronor.app.util.MessageDialog;

final class ConfirmClickListener implements android.view.View.OnClickListener {
	final AddressBookApp addressBookApp;

	ConfirmClickListener(AddressBookApp app) {
		addressBookApp = app;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.addressbook_confirm:
			if (addressBookApp.selectedContacts.size() > 0) {
				CallDispatcher.startGroupChat(addressBookApp,
						AddressBookApp.buildSelectedList(addressBookApp.selectedContacts));
				// The selection is cleared after the list has been built, so the chat receives the
				// contacts before the map is emptied.
				addressBookApp.selectedContacts.clear();
				addressBookApp.finish();
			} else
				new MessageDialog(addressBookApp, "至少选择一位联系人");
			break;
		}
	}
}
