/*
 * On each "android.intent.action.SIG_STR" broadcast, retries registration at most once per fifteen
 * minutes until the "register_info" preferences record success. With an account already in the
 * session it only records success; otherwise a RegisterRequest runs on a new thread, and handler
 * sets the flag when the reply has error code 0.
 */
package com.zalronor.app.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.RegisterRequest;

public class RegisterReceiver extends BroadcastReceiver {

	/**
	 * Kept from onReceive so that handler can open the same preferences later.
	 */
	Context context;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if ("android.intent.action.SIG_STR".equals(intent.getAction())) {
			context = ctx;
			SharedPreferences preferenceStore = ctx.getSharedPreferences(
					"register_info", Context.MODE_PRIVATE);
			// 60 × 1000 × 15 = 900000 ms; with no stored time the default 0 lets the first
			// broadcast pass.
			if (!preferenceStore.getBoolean("isSucceed", false)
					&& (System.currentTimeMillis() - preferenceStore.getLong(
							"last_record_time", 0l) > 60 * 1000 * 15)) {
				SharedPreferences.Editor pEdit = preferenceStore.edit();

				if (!"".equals(UserSession.getAccount())) {
					pEdit.putBoolean("isSucceed", true);
					
				} else {
					new Thread(new RegisterRequest(handler))
							.start();
				}
				// The time is stored even when a request was just started, so a failed attempt
				// waits out the full interval.
				pEdit.putLong("last_record_time", System.currentTimeMillis());
				pEdit.commit();
			}

		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 4144:
				RegisterRequest request = (RegisterRequest) message.obj;
				if (request.getErrorCode() == 0) {
					SharedPreferences.Editor pEdit = context.getSharedPreferences("register_info",
							Context.MODE_PRIVATE).edit();
					pEdit.putBoolean("isSucceed", true);
					pEdit.commit();
				}
				break;
			}
		}
	};

}
