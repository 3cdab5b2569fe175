package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.AccountEditTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** Redeeming a gift code: an empty one is refused at once, an unknown one by the server, a good one pays once. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000051", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void codesAreCheckedByTheServerAndPayOnce() throws Exception {
		server.getStore().redeemCodes.put("HB2024", 500L);
		ExchangesApp app = Robolectric.buildActivity(ExchangesApp.class,
				new Intent().putExtra("title", "红包兑换")).setup().get();
		EditText code = (EditText) app.findViewById(R.id.exchange_code);
		assertEquals("输入的兑换码不能为空。。。", AccountEditTest.tap(app, R.id.exchange_submit));

		code.setText("NOPE");
		assertEquals("兑换码无效或已被使用", AccountEditTest.tap(app, R.id.exchange_submit));
		assertFalse(app.isFinishing());

		code.setText("HB2024");
		AccountEditTest.tap(app, R.id.exchange_submit);
		assertTrue(app.isFinishing());
		assertEquals(500L, account.balance);
		assertTrue(server.getStore().redeemCodes.isEmpty());
	}
}
