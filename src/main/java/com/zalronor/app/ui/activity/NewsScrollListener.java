/*
 * Watches the news list's scroll state on behalf of HBNewsActivity; onScroll does nothing.
 */
package com.zalronor.app.ui.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.zalronor.app.acc.HBNewsActivity;

public final class NewsScrollListener implements OnScrollListener{
	final HBNewsActivity newsActivity;
	
	public NewsScrollListener(HBNewsActivity newsActivity){
		this.newsActivity=newsActivity;
	}
	
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {		
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, images for the visible rows are loaded. A fling or a touch scroll
		// only marks that the user scrolled, so this listener starts image loading only when the
		// list is idle.
		switch(scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			HBNewsActivity.loadVisibleImages(newsActivity);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			HBNewsActivity.markUserScrolled(newsActivity);
			break;
		}
	}
}
