/*
 * Handles clicks on the HBCxllActivity carrier screen. Back closes the screen, and the two carrier
 * rows select carrier 1 or 2 through selectCarrier. Save sends the chosen province, carrier brand
 * and carrier code to HBOperatorsActivity.
 */
package com.zalronor.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.ActivityLauncher;

final class CxllClickListener implements View.OnClickListener {
	final HBCxllActivity activity;

	CxllClickListener(HBCxllActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back: {
			activity.finish();
			break;
		}
		case R.id.rl_mobile: { //移动
			HBCxllActivity.selectCarrier(activity, 1);
			break;
		}
		case R.id.rl_cnc: {   //联通
			HBCxllActivity.selectCarrier(activity, 2);
			break;
		}
		case R.id.btn_save: { // 下一步
			// Save reads province, carrierBrand and carrierCode from the activity as they are at
			// tap time, with no check that a carrier was chosen.
			Bundle bundle = new Bundle();
			bundle.putString("province", activity.province);
			bundle.putString("carrierBrand", activity.carrierBrand);
			bundle.putInt("carrierCode", activity.carrierCode);
			ActivityLauncher.launch(activity, HBOperatorsActivity.class, bundle);
			break;
		}
		}
	}
}
