/*
 * When the stored account and password are both non-empty, hides the static popup menu and opens
 * the spring transport activity through the panel. Otherwise it launches registration with no
 * extras and leaves the menu as it is.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.ui.activity.SpringTransportApp;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

public final  class SpringTransportClickListener implements OnClickListener  {
	
	final MaxVoipDialPanel panel;
	
	public SpringTransportClickListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if(!"".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword())){
			MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
			panel.startActivity(new Intent(panel.context, 
					SpringTransportApp.class));
			
		}else{
			ActivityLauncher.launch(panel.context, 
					UserRegisterApp.class, null);
		}
	}
	
}
