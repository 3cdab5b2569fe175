/*
 * A long press clears the dial panel's number by showing an empty one. Returning true marks the
 * event as consumed, so no normal click follows.
 */
package com.zalronor.app.ui;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.zalronor.app.call.MaxVoipDialPanel;

public final  class ClearTextLongClickListener implements OnLongClickListener {
	
	final MaxVoipDialPanel panel;

	public ClearTextLongClickListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final boolean onLongClick(View v) {

		panel.showNumber("");
		return true;
	}

}
