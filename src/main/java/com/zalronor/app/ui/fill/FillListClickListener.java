/*
 * Title-bar listener for HBFillListApp. The left layout finishes the screen. The right button
 * opens HBQueryBalance only when UserSession holds a non-empty account and password; otherwise it
 * finishes the activity and shows a not-logged-in dialog.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.fill.HBFillListApp;

import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;

public final class FillListClickListener implements View.OnClickListener {
	final HBFillListApp activity;

	public FillListClickListener(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_bar_left_layout:
				// This falls through into default's break, so ids other than these two are
				// ignored.
				this.activity.finish();
			default:
				break;
			case R.id.iv_right_btn:
				if (!"".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword())) {
					ActivityLauncher.launch(activity.context, HBQueryBalance.class, null);
				} else {
					this.activity.finish();
					new MessageDialog(activity.context, "您还没登录，请返回登录后再充值！");
				}
		}
	}
}
