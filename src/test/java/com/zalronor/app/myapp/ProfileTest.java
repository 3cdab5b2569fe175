package com.zalronor.app.myapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.BindNewPhoneNumber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** The account page shows the account's level and money from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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

	private static String text(Profile page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void levelAndMoneyComeFromTheServer() throws Exception {
		Store.Account account = server.getStore().register("13700000071", "123456");
		account.level = 2;
		server.getStore().credit(account, 1250, "充值");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
		UserSession.setPhoneNumber("");
		Profile page = Robolectric.buildActivity(Profile.class, new Intent()).setup().get();
		for (int i = 0; i < 100 && text(page, R.id.leave_money).equals("获取中"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("黄金", text(page, R.id.current_level));
		assertEquals("12.50元", text(page, R.id.leave_money));
		assertEquals(View.VISIBLE, page.findViewById(R.id.unbind_phone).getVisibility());
		page.findViewById(R.id.unbind_phone).performClick();
		assertEquals(BindNewPhoneNumber.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordSaysSo() throws Exception {
		Store.Account account = server.getStore().register("13700000072", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("999999");
		Profile page = Robolectric.buildActivity(Profile.class, new Intent()).setup().get();
		for (int i = 0; i < 100 && text(page, R.id.current_level).equals("获取中"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("获取失败", text(page, R.id.current_level));
	}
}
