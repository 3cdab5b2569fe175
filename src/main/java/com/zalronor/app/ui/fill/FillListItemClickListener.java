/*
 * Handles a click on one UserInfo entry in HBFillListApp. When the session has a non-empty account
 * and password, it relaunches HBFillListApp with that entry as target and the current CHARGE_SELF
 * flag. Otherwise it finishes the screen and shows a login-required dialog.
 */
package com.zalronor.app.ui.fill;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.user.UserInfo;
import alvoVan.max.project.im.MaxApplication;

public final class FillListItemClickListener implements android.view.View.OnClickListener {
	final HBFillListApp activity;
	final UserInfo item;

	public FillListItemClickListener(HBFillListApp activity, UserInfo item) {
		this.activity = activity;
		this.item = item;
	}

	public final void onClick(View view) {
		if (!"".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword())) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", activity.chargeSelf);
			bundle.putSerializable("target", item);
			// Registration with MaxApplication happens only on the logged-in path.
			MaxApplication.addActivity(activity);
			ActivityLauncher.launch(activity.context, HBFillListApp.class, bundle);
		} else {
			activity.finish();
			 new MessageDialog(activity.context, "您还没登录，请返回登录后再充值！");
		}
	}
}
