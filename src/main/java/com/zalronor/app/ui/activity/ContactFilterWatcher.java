/*
 * Watches the address book search field and refilters the contact adapter with the field's whole
 * current text after every edit.
 */
package com.zalronor.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactFilterWatcher implements TextWatcher {
	final AddressBookApp addressBookApp;

	ContactFilterWatcher(AddressBookApp app) {
		addressBookApp = app;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		addressBookApp.adapter.getFilter().filter(charsequence);
	}
}
