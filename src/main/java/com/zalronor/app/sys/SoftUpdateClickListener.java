package com.zalronor.app.sys;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.MessageDialog;

/**
 * The update screen's buttons: back closes it; update downloads the newer version that the
 * screen was given (its url) and hands it to the installer, or says that there is none.
 */
final class SoftUpdateClickListener implements View.OnClickListener {

	final HBSysSoftUpdateApp activity;

	SoftUpdateClickListener(HBSysSoftUpdateApp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_layout) {
			activity.finish();
		} else if (activity.url == null || activity.url.length() == 0) {
			new MessageDialog(activity, "当前版本已经是最新版本");
		} else {
			activity.updateChecker.checkAndUpdate(activity.url);
		}
	}
}
