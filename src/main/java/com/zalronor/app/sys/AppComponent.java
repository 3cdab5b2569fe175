package com.zalronor.app.sys;

/**
 * One entry of the apps screen's menu: its item, and whether it came from the server (remote) or
 * is one of the app's own features.
 */
public class AppComponent {

	private AppMenuItem item;
	private boolean remote;

	public AppMenuItem getItem() {
		return item;
	}

	public void setItem(AppMenuItem item) {
		this.item = item;
	}

	public boolean isRemote() {
		return remote;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}
}
