package com.zalronor.app.acc;

import android.view.View;

import com.zalronor.app.R;

/**
 * A problem type of the feedback screen: it becomes the chosen type, its icon marked and the others
 * cleared.
 */
final class FeedBackOptionClickListener implements View.OnClickListener {
	final FeedBackApp app;

	FeedBackOptionClickListener(FeedBackApp app) {
		this.app = app;
	}

	public final void onClick(View view) {
		int index = (Integer) view.getTag();
		app.selectedType = app.problemTypes[index];
		for (int i = 0; i < app.optionIcons.length; i++) {
			app.optionIcons[i].setBackgroundResource(i == index ? R.drawable.pass : R.drawable.backup_img_unpress);
		}
	}
}
