/*
 * Account authenticator for the app's contact account. Adding an account is handed to
 * AccountActivity through a returned intent. Removing one first sets the add-account flag and
 * stops the phone observer so no further update syncs start. Credential, property and feature
 * requests return null, and token requests return only the account's name and type.
 */
package com.zalronor.app.contact;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ContactAuthenticator extends AbstractAccountAuthenticator {

  private Context context;

  public ContactAuthenticator(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
      String authTokenType, String[] requiredFeatures, Bundle options) {

    Bundle result = new Bundle();
    // The account manager launches this intent itself; the response rides along so
    // AccountActivity, as an AccountAuthenticatorActivity, can report its result to the original
    // caller.
    Intent i = new Intent(context, AccountActivity.class);
    i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
    result.putParcelable(AccountManager.KEY_INTENT, i);
    return result;
  }

  @Override
  public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
      Bundle options) {

    return null;
  }

  @Override
  public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
    return null;
  }

  @Override
  public final Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response,
      Account account) throws NetworkErrorException {
    // Setting the flag makes createAccount refuse until AccountActivity clears it again.
    ContactSyncManager.setAddAccountFlag(this.context, true);
    ContactSyncManager.unregisterObserver(this.context);
    // The base class answers with removal allowed, so removal is not refused here.
    return super.getAccountRemovalAllowed(response, account);
  }

  @Override
  public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
      String authTokenType, Bundle options) {
    Bundle result = new Bundle();
    result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
    result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
    return result;
  }

  @Override
  public final String getAuthTokenLabel(String authTokenType) {
    return null;
  }

  @Override
  public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
      String[] features) {
    return null;
  }

  @Override
  public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
      String authTokenType, Bundle options) {

    return null;
  }

}
