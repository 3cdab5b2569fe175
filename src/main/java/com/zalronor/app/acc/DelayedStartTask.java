package com.zalronor.app.acc;

import android.content.Intent;

import java.util.TimerTask;

import alvoVan.max.project.im.MaxApplication;
import zalronor.max.voip.VoipService;

/**
 * Run a moment after a login: starts the VoIP service, which registers the new account.
 */
final class DelayedStartTask extends TimerTask {

	public final void run() {
		MaxApplication app = MaxApplication.getInstance();
		app.startService(new Intent(app, VoipService.class));
	}
}
