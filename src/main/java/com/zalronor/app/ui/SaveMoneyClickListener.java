package com.zalronor.app.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.ui.activity.HBSaveMoneyActivity;
import com.zalronor.app.util.ActivityLauncher;

/**
 * Opens the save-money screen whether or not anyone is logged in.
 */
final  class SaveMoneyClickListener implements OnClickListener {
	final  MaxVoipDialPanel panel;

	SaveMoneyClickListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// The popup is hidden first, so it is closed when the user comes back.
		MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
		ActivityLauncher.start(panel.context, 
				HBSaveMoneyActivity.class, null);
	}
}
