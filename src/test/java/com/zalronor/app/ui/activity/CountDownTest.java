package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.util.CountdownHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserInfoRequest;
import localserver.LocalServer;
import localserver.Store;

/** The countdown screen counts the login's time down in hours and minutes. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
	}

	@After
	public void stop() {
		CountdownHolder.getInstance().stop();
		server.stop();
	}

	@Test
	public void countsDownHoursAndMinutes() throws Exception {
		Store.Account account = server.getStore().register("13700000031", "123456");
		server.getStore().call(account, "13800000000", 2 * 3600 + 90, "out");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
		UserInfoRequest login = new UserInfoRequest(null, account.account);
		login.run();
		MaxApplication.getInstance().setLoginRequest(login);

		CountDownActivity screen = Robolectric.buildActivity(CountDownActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("02", screen.hoursText.getText().toString());
		assertEquals("01", screen.minutesText.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("00", screen.minutesText.getText().toString());
	}
}
