package com.zalronor.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalronor.app.LocalHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;

/** The signal-strength broadcast retries the registration of a phone without an account, at most every 15 minutes. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRetryTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void registrationIsRetriedUntilItSucceeds() throws Exception {
		UserSession.setAccount("");
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("register_info", 0);
		app.sendBroadcast(new Intent("android.intent.action.SIG_STR"));
		shadowOf(Looper.getMainLooper()).idle();
		long first = prefs.getLong("last_record_time", 0);
		assertTrue(first > 0);
		for (int i = 0; i < 100 && !prefs.getBoolean("isSucceed", false); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(prefs.getBoolean("isSucceed", false));
	}

	@Test
	public void noSecondTryWithinFifteenMinutes() {
		UserSession.setAccount("");
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("register_info", 0);
		long recent = System.currentTimeMillis() - 60000;
		prefs.edit().putLong("last_record_time", recent).commit();
		app.sendBroadcast(new Intent("android.intent.action.SIG_STR"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(recent, prefs.getLong("last_record_time", 0));
		assertFalse(prefs.getBoolean("isSucceed", false));
	}
}
