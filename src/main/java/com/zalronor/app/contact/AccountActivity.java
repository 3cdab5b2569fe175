/*
 * Finishes an add-account request from the account manager: if the app's account already exists it
 * shows a short notice and closes; otherwise it creates the account, reports it back and starts
 * the first contact import on a background thread. The activity shows only an empty view and
 * finishes in every branch.
 */
package com.zalronor.app.contact;

import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class AccountActivity extends AccountAuthenticatorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = new View(this);
		setContentView(layout);

		if (ContactSyncManager.hasAccount(this)) {
			Toast.makeText(this, "当前账户已添加", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// The add-account flag is cleared first because createAccount does nothing while it is
			// set.
			ContactSyncManager.setAddAccountFlag(this, false);
			boolean result = ContactSyncManager.createAccount(this);
			if (result) {
				Toast.makeText(this, "成功添加账户", Toast.LENGTH_SHORT).show();
				// The account manager's caller is told which account was made; without a result it
				// hears that the adding was cancelled.
				Bundle reply = new Bundle();
				reply.putString(AccountManager.KEY_ACCOUNT_NAME, AccountConstants.accountName);
				reply.putString(AccountManager.KEY_ACCOUNT_TYPE, AccountConstants.accountType);
				setAccountAuthenticatorResult(reply);
				ContactSyncManager.startInitialSync(getApplicationContext());
			} else {
				Toast.makeText(this, "添加账户失败", Toast.LENGTH_SHORT).show();
			}
			finish();
		}
	}
}
