/*
 * Toggles the static popup menu. On the first click the menu view is built by the panel and a
 * touch listener that hides it is attached. Every click then switches the layout between gone and
 * visible.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.View;
import android.view.View.OnClickListener;

public final  class DialPanelToggleListener implements OnClickListener {
	final  MaxVoipDialPanel panel;

	public DialPanelToggleListener(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (MaxVoipDialPanel.popupMenuLayout.getChildCount() == 0) {
			MaxVoipDialPanel.popupMenuLayout.addView(panel.createPopupMenuView());
			MaxVoipDialPanel.popupMenuLayout.setOnTouchListener(
					new DialPanelHideTouchListener(this));
		}
		MaxVoipDialPanel.popupMenuLayout.setVisibility(
				MaxVoipDialPanel.popupMenuLayout.isShown() ? View.GONE : View.VISIBLE);
	}
}
