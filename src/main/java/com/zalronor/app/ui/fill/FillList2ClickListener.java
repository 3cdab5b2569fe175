package com.zalronor.app.ui.fill;

import android.view.View;

import com.zalronor.app.ui.activity.HBQueryBalance;
import com.zalronor.app.util.ActivityLauncher;

final class FillList2ClickListener implements View.OnClickListener {
	final HBFillListApp2 activity;

	FillList2ClickListener(HBFillListApp2 activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_back_btn:
				this.activity.finish();
			default:
				break;
			case R.id.iv_right_btn:
				ActivityLauncher.start(activity.context, HBQueryBalance.class, null);
		}

	}
}
