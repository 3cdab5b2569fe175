package com.zalronor.app.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.LoginRequest2;
import localserver.LocalServer;
import zalronor.max.task.LoginTask;

/** The personal tab: the signed-in account and its money, from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

	private LocalServer server;

	@Before
	public void signIn() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		LoginRequest2 reg = new LoginRequest2("13800000011", null, "device");
		reg.run();
		UserSession.setAccount(reg.account);
		UserSession.setPassword(reg.pwd);
		UserSession.setPhoneNumber("13800000011");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String text(PersonalScreen tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSignedInAccountAndItsMoney() throws Exception {
		server.getStore().credit(server.getStore().find(UserSession.getAccount()), 1234, "test");
		new LoginTask(null).run();

		PersonalScreen tab = Robolectric.buildActivity(PersonalScreen.class).setup().get();
		for (int i = 0; i < 100 && text(tab, R.id.presenttext).length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("账号：" + UserSession.getAccount(), text(tab, R.id.acc_id));
		assertEquals("电话：13800000011", text(tab, R.id.user_phone));
		assertEquals("设置昵称", text(tab, R.id.acc_name));
		assertEquals("12.34", text(tab, R.id.moneytext));
		assertEquals("5.00", text(tab, R.id.presenttext));
	}
}
