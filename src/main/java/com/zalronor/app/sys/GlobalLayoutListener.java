package com.zalronor.app.sys;

import android.view.ViewTreeObserver;

/**
 * Once the flipper has its size, the page on show is drawn again so its cells divide the height.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MaxAppScreen screen;

	GlobalLayoutListener(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onGlobalLayout() {
		if (screen.viewFlipper.getHeight() > 0) {
			screen.viewFlipper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			if (screen.adapter != null) {
				screen.adapter.notifyDataSetChanged();
			}
		}
	}
}
