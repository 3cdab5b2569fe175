/*
 * Opens the chat friend list with isChat set in the extras. If the session account or password is
 * an empty string, the user is sent to registration instead.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.ui.HBComMessageApp;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

public final class ComMessageChatClickListener implements View.OnClickListener {
	final HBComMessageApp app;

	public ComMessageChatClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		Bundle extras = new Bundle();
		extras.putBoolean("isChat", true);

		// Only an empty string counts as missing here; a null account or password goes on to the
		// friend list.
		if("".equals(UserSession.getAccount()) || "".equals(UserSession.getPassword())){//账号和密码为空的需要先注册
			ActivityLauncher.launch(app.context, UserRegisterApp.class, null);
		}else{
			ActivityLauncher.launch(app.context, FreeFriendActivity.class, extras);
		}
	}

}
