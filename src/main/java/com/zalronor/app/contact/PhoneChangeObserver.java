/*
 * Phone-table observer that starts an update sync on any change, unless a sync is already running
 * or the app's account is missing.
 */
package com.zalronor.app.contact;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

final class PhoneChangeObserver extends ContentObserver {
	private Context context;

	public PhoneChangeObserver(Handler handler, Context context) {
		super(handler);
		this.context = context;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (!ContactSyncManager.syncing) {
			if (ContactSyncManager.hasAccount(context)) {
				ContactSyncManager.startUpdateSync(context);
			}
		}
	}
}
