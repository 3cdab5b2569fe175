/*
 * For a user whose stored account and password are both non-empty, hides the shared popup menu and
 * opens the contacts backup activity. Otherwise opens registration. Both go through the panel's
 * startActivity with explicit intents.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.sys.ContactsBackUpApp;
import com.zalronor.app.acc.UserRegisterApp;

import alvoVan.max.db.UserDataStore.UserSession;

public final  class ContactsBackUpClickListener implements OnClickListener {
	final MaxVoipDialPanel panel;

	public ContactsBackUpClickListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if(!"".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword())){
			MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
			panel.startActivity(new Intent(panel.context, 
					ContactsBackUpApp.class));
		}else{
			// The popup menu is left as it is on this path.
			panel.startActivity(new Intent(panel.context, 
					UserRegisterApp.class));
		}
	}
	
}
