/*
 * Runs the application's user data sync on its own thread. UserLoginHandler starts it through
 * BackgroundExecutor after a successful login when needSync is set.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.acc.UserLoginApp;

import alvoVan.max.project.im.MaxApplication;

public final class UserLoginSyncThread extends Thread {
  final UserLoginApp activity;
  
  public UserLoginSyncThread(UserLoginApp activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    super.run();
    MaxApplication.getInstance().syncUserData();
  }
}
