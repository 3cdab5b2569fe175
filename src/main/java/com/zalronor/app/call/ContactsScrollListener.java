package com.zalronor.app.call;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Scrolling the contacts list puts the search keyboard away.
 */
final class ContactsScrollListener implements AbsListView.OnScrollListener {

	final MaxContactApp screen;

	ContactsScrollListener(MaxContactApp screen) {
		this.screen = screen;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			InputMethodManager input = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
			input.hideSoftInputFromWindow(screen.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
