package com.zalronor.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserInfoRequest;
import localserver.LocalServer;
import localserver.Store;
import zalronor.max.task.SignTask;

/** The daily sign-in: once a day, counted by the server; a second one the same day is refused. */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13700000061", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void login() {
		UserInfoRequest login = new UserInfoRequest(null, UserSession.getAccount());
		login.run();
		MaxApplication.getInstance().setLoginRequest(login);
	}

	private static View getButton(HBEveryDaySignActivity screen, int day) {
		return ((LinearLayout) screen.findViewById(R.id.gift)).getChildAt(day - 1).findViewById(R.id.sign_get);
	}

	private static void tapAndWait(View button) throws Exception {
		button.performClick();
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void signInOnceADay() throws Exception {
		login();
		HBEveryDaySignActivity screen = Robolectric.buildActivity(HBEveryDaySignActivity.class, new Intent()).setup().get();
		View today = getButton(screen, 1);
		assertEquals(View.VISIBLE, today.getVisibility());
		assertEquals(View.GONE, getButton(screen, 2).getVisibility());
		tapAndWait(today);
		assertEquals("签到成功，已连续签到1天", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((android.widget.Button) getButton(screen, 1)).getText().toString());

		login();
		screen = Robolectric.buildActivity(HBEveryDaySignActivity.class, new Intent()).setup().get();
		assertEquals(View.GONE, getButton(screen, 2).getVisibility());
	}

	@Test
	public void secondSignInTheSameDayIsRefused() throws Exception {
		login();
		new SignTask(null).run();
		HBEveryDaySignActivity screen = Robolectric.buildActivity(HBEveryDaySignActivity.class, new Intent()).setup().get();
		tapAndWait(getButton(screen, 1));
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noLoginClosesTheScreen() {
		MaxApplication.getInstance().signInfo = null;
		HBEveryDaySignActivity screen = Robolectric.buildActivity(HBEveryDaySignActivity.class, new Intent()).setup().get();
		assertEquals(true, screen.isFinishing());
	}
}
