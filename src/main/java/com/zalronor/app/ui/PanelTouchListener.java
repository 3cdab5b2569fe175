/*
 * Consumes every touch on its view by returning true, so the touch is not passed on. The event is
 * not otherwise handled.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public final  class PanelTouchListener implements OnTouchListener {
	final  MaxVoipDialPanel panel;

	public PanelTouchListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
