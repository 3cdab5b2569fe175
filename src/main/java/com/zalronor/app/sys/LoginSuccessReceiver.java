package com.zalronor.app.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zalronor.max.task.MenuDataTask;

/**
 * After a login ("login_success_action") the apps screen asks the server for its menu again,
 * now with the signed-in account.
 */
final class LoginSuccessReceiver extends BroadcastReceiver {

	final MaxAppScreen screen;

	LoginSuccessReceiver(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("login_success_action".equals(intent.getAction())) {
			new Thread(new MenuDataTask(screen.handler, "2")).start();
		}
	}
}
