package com.zalronor.app.acc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.MaxApplication;

/**
 * Keeps the VIP level whose push tag has been set (message what = the level) as "umengTag", so the
 * tag is set again only when the level changes.
 */
final class LevelHandler extends Handler {

	public final void handleMessage(Message msg) {
		MaxApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putInt("umengTag", msg.what).commit();
	}
}
