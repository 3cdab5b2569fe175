/*
 * Scroll listener for the address book list. Any change in scroll state takes focus away from the
 * search field; through SearchFocusListener, that loss of focus disables the field.
 */
package com.zalronor.app.ui.activity;

import android.widget.AbsListView;

final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final AddressBookApp addressBookApp;

	ListScrollListener(AddressBookApp app) {
		addressBookApp = app;
	}

	@Override
	public final void onScroll(AbsListView abslistview, int i, int j, int k) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView abslistview, int i) {
		if (addressBookApp.searchInput.hasFocus())
			addressBookApp.searchInput.clearFocus();
	}
}
