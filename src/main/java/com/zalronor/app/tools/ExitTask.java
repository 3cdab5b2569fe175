package com.zalronor.app.tools;

import android.content.Intent;

import com.zalronor.app.main.HBMainScreen;

import zalronor.max.PushService;
import alvoVan.max.voip.VoipProxy;

/**
 * Closing work when the user leaves the app from the main screen, off the UI thread: stops the
 * VoIP service (when the screen started it) and the push service.
 */
public final class ExitTask implements Runnable {
	private final HBMainScreen screen;
	private final VoipProxy voipManager;

	public ExitTask(HBMainScreen screen, VoipProxy voipManager) {
		this.screen = screen;
		this.voipManager = voipManager;
	}

	@Override
	public void run() {
		if (voipManager != null) {
			VoipProxy.stopService();
		}
		screen.stopService(new Intent(screen, PushService.class));
	}
}
