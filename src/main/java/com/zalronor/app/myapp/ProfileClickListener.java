package com.zalronor.app.myapp;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.BindNewPhoneNumber;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

/** The account page's buttons: back, bind a phone, top up the account. */
final class ProfileClickListener implements View.OnClickListener {

	final Profile profile;

	ProfileClickListener(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.unbind_phone) {
			ActivityLauncher.launch(profile, BindNewPhoneNumber.class, null);
		} else if (v.getId() == R.id.btn_charge) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHARGE_SELF", true);
			ActivityLauncher.launch(profile, HBFillListApp.class, bundle);
		} else {
			profile.finish();
		}
	}
}
