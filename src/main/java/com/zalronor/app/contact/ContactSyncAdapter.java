/*
 * Sync adapter whose onPerformSync does nothing; contact copying is done by the threads
 * ContactSyncManager starts, and createAccount turns automatic syncing off for the contacts
 * authority.
 */
package com.zalronor.app.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public final class ContactSyncAdapter extends AbstractThreadedSyncAdapter {
	private final Context context;
	private final AccountManager accountManager;

	public ContactSyncAdapter(Context context) {
		// Passing true lets the framework answer initialization requests by marking the account
		// syncable.
		super(context, true);
		this.context = context;
		accountManager = AccountManager.get(context);
	}

	@Override
	public final void onPerformSync(Account account, Bundle extras,
			String authority, ContentProviderClient provider, SyncResult result) {
		// 不执行任何同步
	}
}
