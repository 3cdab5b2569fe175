package com.zalronor.app.view;

/** Told which row of a TabView was tapped. */
public interface TabSelectListener {

	void onTabSelected(int index);
}
