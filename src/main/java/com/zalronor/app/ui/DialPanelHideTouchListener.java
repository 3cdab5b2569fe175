/*
 * Any touch on the view it is attached to hides the static popup menu layout. Returning true keeps
 * the touch from reaching anything beneath.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final  class DialPanelHideTouchListener implements OnTouchListener {
	
	final DialPanelToggleListener toggle;
	
	DialPanelHideTouchListener(DialPanelToggleListener toggle){
		this.toggle = toggle;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
		return true;
	}

}
