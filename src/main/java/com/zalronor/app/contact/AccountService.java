/*
 * Bound service that hands the account manager the binder of a ContactAuthenticator built in
 * onCreate; binds with any action other than the authenticator intent get null.
 */
package com.zalronor.app.contact;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountService extends Service {

  private ContactAuthenticator authenticator;

  @Override
  public IBinder onBind(final Intent intent) {
    return AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()) ? this.authenticator
        .getIBinder()
        : null;
  }

  @Override
  public void onCreate() {
    this.authenticator = new ContactAuthenticator(this);
    super.onCreate();
  }

}
