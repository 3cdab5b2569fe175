package com.zalronor.app.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * The contacts screen's "add contact" button: opens the phone book's new-contact form.
 */
final class AddContactListener implements View.OnClickListener {

	final MaxContactApp screen;

	AddContactListener(MaxContactApp screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
	}
}
