package com.zalronor.app.main;

import android.os.Handler;

/**
 * The main screen's handler for messages of its services (messageHandler). No service of this
 * version sends it any, so it handles none.
 */
final class ServiceCheckHandler extends Handler {
	final HBMainScreen screen;

	ServiceCheckHandler(HBMainScreen screen) {
		this.screen = screen;
	}
}
