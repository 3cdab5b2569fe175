package com.zalronor.app.main;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the main screen when the user confirmed leaving the app (arg1 0, the second Back).
 */
final class ExitHandler extends Handler {
	final HBMainScreen screen;

	ExitHandler(HBMainScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			screen.finish();
		}
	}
}
