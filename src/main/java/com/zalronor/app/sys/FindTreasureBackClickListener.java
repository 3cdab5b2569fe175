package com.zalronor.app.sys;

import android.app.Activity;
import android.view.View;

/** Back on the treasure settings: tells the caller whether the list changed, then closes. */
final class FindTreasureBackClickListener implements View.OnClickListener {

	final FindTreasureSettingActivity activity;

	FindTreasureBackClickListener(FindTreasureSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasChanged())
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
		activity.finish();
	}
}
