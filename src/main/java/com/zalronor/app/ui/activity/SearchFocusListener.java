/*
 * Focus listener that disables the address book search field once it loses focus.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class SearchFocusListener implements android.view.View.OnFocusChangeListener {
	final AddressBookApp addressBookApp;

	SearchFocusListener(AddressBookApp app) {
		addressBookApp = app;
	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
		if (!flag)
			addressBookApp.searchInput.setEnabled(false);
	}
}
