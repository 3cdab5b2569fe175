package com.zalronor.app.util;

import alvoVan.max.db.AppDbHelper;
import alvoVan.max.project.im.MaxApplication;

import java.util.List;

/**
 * Stores the friends list in the local database, off the main thread.
 */
public final class AppSaveTask implements Runnable {
	private final MaxApplication application;
	private final List<CallContactInfo> friends;

	public AppSaveTask(MaxApplication application, List<CallContactInfo> friends) {
		this.application = application;
		this.friends = friends;
	}

	@Override
	public void run() {
		AppDbHelper db = new AppDbHelper(application);
		db.insertFriends(friends);
		db.close();
	}
}
