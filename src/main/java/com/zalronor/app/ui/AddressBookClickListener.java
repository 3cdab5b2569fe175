/*
 * Click handler for a dial panel menu entry. A user whose stored account and password are both
 * non-empty gets the address book activity with ISMULT set to true. Anyone else gets the
 * registration screen.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.ui.activity.AddressBookApp;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

public final  class AddressBookClickListener implements OnClickListener {
	final MaxVoipDialPanel panel;

	public AddressBookClickListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// A null value does not equal the empty string, so null credentials pass this check. Only
		// an empty string sends the user to registration.
		if(!"".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword())){
			MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
			Bundle b = new Bundle();
			b.putBoolean("ISMULT", true);
			ActivityLauncher.launch(panel.context, 
					AddressBookApp.class, b);
		}else{
			ActivityLauncher.launch(panel.context, 
					UserRegisterApp.class, null);
		}
	}
	
}
