package com.zalronor.app.call;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.adapter.ContactAdapter2;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.tools.ContactInfo;

/**
 * Messages of the contacts screen: ContactManager has read the phone book (CONTACTS_LOADED), so
 * the list shows the new contacts; a row was tapped (OPEN_CONTACT), so the contact's detail
 * screen opens.
 */
final class ContactsHandler extends Handler {

	final MaxContactApp screen;

	ContactsHandler(MaxContactApp screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ContactManager.CONTACTS_LOADED:
			if (screen.adapter != null) {
				screen.contacts.clear();
				screen.contacts.addAll(ContactManager.getInstance(screen).getContacts());
				screen.adapter.refresh();
			}
			break;
		case ContactAdapter2.OPEN_CONTACT:
			// MaxContactDetail is the call part's screen, named here by its class name.
			Intent intent = new Intent().setClassName(screen, "com.zalronor.app.call.MaxContactDetail");
			intent.putExtra("CONTACT", (ContactInfo) msg.obj);
			screen.startActivity(intent);
			break;
		}
	}
}
