package com.zalronor.app.ui.activity;

import alvoVan.max.project.im.MaxApplication;

/**
 * Syncs user data after login without blocking the UI thread.
 */
final class UserLoginSyncThread extends Thread {
  final UserLoginApp activity;
  
  UserLoginSyncThread(UserLoginApp activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    super.run();
    MaxApplication.getInstance().syncUserData();
  }
}
