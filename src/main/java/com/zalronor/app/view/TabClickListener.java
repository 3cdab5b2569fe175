package com.zalronor.app.view;

import android.view.View;

/** A tap on row index of a TabView, handed to its TabSelectListener. */
final class TabClickListener implements View.OnClickListener {
	final TabView tabView;
	final int index;

	TabClickListener(TabView tabView, int index) {
		this.tabView = tabView;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		tabView.listener.onTabSelected(index);
	}
}
