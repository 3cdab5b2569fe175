package com.zalronor.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.ui.activity.HBUseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** The savings screen shows the talk time the server counted and what it saved. */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13700000004", "123456");
		server.getStore().call(account, "13800138000", 4800, "sip");
		server.getStore().call(account, "13800138001", 3300, "sip");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void talkTimeAndSavingsComeFromTheServer() throws Exception {
		HBSaveMoneyActivity screen = Robolectric.buildActivity(HBSaveMoneyActivity.class).setup().get();
		TextView saved = (TextView) screen.findViewById(R.id.free_call_money);
		for (int i = 0; i < 100 && saved.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("畅聊通通话约2小时15分", ((TextView) screen.findViewById(R.id.freeCallTime)).getText().toString());
		assertEquals("已为您节省30元", saved.getText().toString());

		screen.findViewById(R.id.active).performClick();
		assertEquals(HBUseApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
