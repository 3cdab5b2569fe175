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
import localserver.LocalServer;
import localserver.Store;

/** The member services screen shows until when each service is paid, from the server. */
@RunWith(RobolectricTestRunner.class)
public class VipServicesTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13700000006", "123456");
		account.services.put("13", "2030-01-31");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void paidServicesShowTheirLastDay() throws Exception {
		HBVipServices vip = Robolectric.buildActivity(HBVipServices.class).setup().get();
		TextView weather = (TextView) vip.findViewById(R.id.t_weather);
		for (int i = 0; i < 100 && weather.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("2030-01-31到期", weather.getText().toString());
		assertEquals("未开通", ((TextView) vip.findViewById(R.id.s_date)).getText().toString());
	}
}
