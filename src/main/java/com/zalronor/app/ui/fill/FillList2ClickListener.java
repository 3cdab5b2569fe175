/*
 * Click listener for the HBFillListApp title bar: the left layout finishes the activity and the
 * right button opens HBQueryBalance.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.fill.HBFillListApp;

import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.util.ActivityLauncher;

public final class FillList2ClickListener implements View.OnClickListener {
	final HBFillListApp activity;

	public FillList2ClickListener(HBFillListApp activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_bar_left_layout:
				// There is no break here, so control falls into default's break and only finish
				// runs. Any other view id does nothing.
				this.activity.finish();
			default:
				break;
			case R.id.iv_right_btn:
				ActivityLauncher.launch(activity.context, HBQueryBalance.class, null);
		}

	}
}
