package com.zalronor.app.ui.fill;

import android.view.View;

import com.zalronor.app.ui.activity.HBQueryBalance;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;

final class FillListClickListener implements View.OnClickListener {
	final HBFillListApp activity;

	FillListClickListener(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_back_btn:
				this.activity.finish();
			default:
				break;
			case R.id.iv_right_btn:
				if (!"".equals(UserSession.getAccount()) && !"".equals(UserSession.getPassword())) {
					ActivityLauncher.start(activity.context, HBQueryBalance.class, null);
				} else {
					this.activity.finish();
					new MessageDialog(activity.context, "您还没登录，请返回登录后再充值！");
				}
		}
	}
}
