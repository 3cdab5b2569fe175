package com.zalronor.app.call;

import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.tools.ContactInfo;

import java.util.List;

/**
 * Reads the phone book again and finds the shown contact in it: by its id, or, for a number that
 * was in no contact, by that number (it may have just been saved). The contact found goes to the
 * screen's handler as message 49; when there is none the screen keeps what it shows.
 */
final class ContactRefreshTask implements Runnable {

	final MaxContactDetail detail;

	ContactRefreshTask(MaxContactDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		ContactManager manager = ContactManager.getInstance(detail);
		manager.loadContacts();
		ContactInfo shown = detail.contact;
		ContactInfo found = null;
		if (shown.id != -1) {
			List<ContactInfo> contacts = manager.getContacts();
			synchronized (contacts) {
				for (ContactInfo contact : contacts) {
					if (contact.id == shown.id) {
						found = contact;
					}
				}
			}
		} else if (shown.numbers.size() > 0) {
			found = ContactManager.findByNumber(shown.numbers.get(0));
		}
		if (found != null) {
			detail.handler.obtainMessage(49, found).sendToTarget();
		}
	}
}
