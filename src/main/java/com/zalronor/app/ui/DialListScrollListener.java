/*
 * Acts only when a touch scroll or fling starts on the dial panel's list. If the keypad is open,
 * it is closed through the bottom bar, and the soft keyboard is hidden. Idle scroll states and
 * onScroll do nothing.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public final  class DialListScrollListener implements OnScrollListener {
	final  MaxVoipDialPanel panel;

	public DialListScrollListener(
			MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState ==  OnScrollListener.SCROLL_STATE_FLING ||
				scrollState ==  OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
			// The toggle runs only while the static keypad table is visible. The bottom bar is
			// then made visible as well.
			if(MaxVoipDialPanel.tableLayout.getVisibility() == View.VISIBLE){
				panel.homeScreen.bottomBar.toggleCallPanel();
				panel.homeScreen.bottomBar.setVisibility(View.VISIBLE);
			}
			// hide the soft keyboard while the list scrolls
			if(null != panel.searchEdit){
				panel.inputMethodManager.hideSoftInputFromWindow(panel.searchEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
