package com.zalronor.app.call;

import android.database.ContentObserver;

/**
 * Watches the shown contact in the phone book: on a change the contact is read again
 * (ContactRefreshTask).
 */
final class ContactObserver extends ContentObserver {

	final MaxContactDetail detail;

	ContactObserver(MaxContactDetail detail) {
		super(detail.handler);
		this.detail = detail;
	}

	@Override
	public void onChange(boolean selfChange) {
		new Thread(new ContactRefreshTask(detail)).start();
	}
}
