package com.zalronor.app.main;

import android.os.Handler;
import android.os.Message;

/**
 * The main screen's handler for the push broadcasts (ScreenBroadcastReceiver, "PUSH_ACTION"): a push
 * message arrived (20001) or was read (20002), so the unread dot is brought up to date.
 */
final class ServiceCheckHandler extends Handler {
	final HBMainScreen screen;

	ServiceCheckHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20001 || msg.what == 20002) {
			screen.updateUnreadBadge();
		}
	}
}
