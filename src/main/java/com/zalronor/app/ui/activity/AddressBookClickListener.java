/*
 * Closes the AddressBookApp activity it was built with whenever the view it listens on is clicked.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class AddressBookClickListener implements View.OnClickListener {
  final AddressBookApp activity;
  
  AddressBookClickListener(AddressBookApp addressBookApp) {
    this.activity = addressBookApp;
  }


	  @Override
	  public final void onClick(View v) {
		activity.finish();
	}
}
