/*
 * Routes taps on the balance screen. The back area closes it and the explanation opens HBUseApp.
 * The top-up button opens the fill list for a signed-in account, or registration otherwise.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

public final class BalanceClickListener implements View.OnClickListener {
	final HBQueryBalance activity;

	public BalanceClickListener(HBQueryBalance hBQueryBalance) {
		this.activity = hBQueryBalance;

	}

	@Override
	public final void onClick(View view) {

		switch (view.getId()) {

			case R.id.title_bar_left_layout :

				activity.finish();
				break;
			case R.id.explain :

				ActivityLauncher.launch(activity, HBUseApp.class, null);
				break;
			case R.id.fill_explain_btn :

				// A null account and an empty account are both treated as no session.
				if (UserSession.getAccount() != null
						&& !"".equals(UserSession.getAccount())) {
					Bundle extras = new Bundle();
					// CHARGE_SELF tells the fill list that this top-up is for the current account.
					extras.putBoolean("CHARGE_SELF", true);
					ActivityLauncher.launch(activity, HBFillListApp.class,
							extras);
				} else {
					ActivityLauncher
							.launch(activity, UserRegisterApp.class, null);
				}
				break;
		}
	}

}
