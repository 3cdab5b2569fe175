/*
 * Hides the static popup menu and opens the save-money activity with no extras. Unlike the other
 * menu listeners, it does not check the stored credentials.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.sys.HBSaveMoneyActivity;
import com.zalronor.app.util.ActivityLauncher;

public final  class SaveMoneyClickListener implements OnClickListener {
	final  MaxVoipDialPanel panel;

	public SaveMoneyClickListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
		ActivityLauncher.launch(panel.context, 
				HBSaveMoneyActivity.class, null);
	}
}
