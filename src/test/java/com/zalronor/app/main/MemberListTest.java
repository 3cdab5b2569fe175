package com.zalronor.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.HBWeatherBussiness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** The member services listed from the server: each with its state, ordering one, and signed out. */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest {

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
	public void eachServiceShowsItsStateAndOrderingOneOpensItsOrder() throws Exception {
		Store.Account account = server.getStore().register("13700000041", "123456");
		account.services.put("12", "2031-05-01");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
		HBVipServices vip = Robolectric.buildActivity(HBVipServices.class).setup().get();
		LinearLayout list = (LinearLayout) vip.findViewById(R.id.item_container);
		for (int i = 0; i < 100 && list.getChildCount() < 3; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("未开通", ((Button) list.findViewWithTag("去电显号").findViewById(R.id.business_state)).getText());
		assertEquals("2031-05-01", ((Button) list.findViewWithTag("个性彩印").findViewById(R.id.business_state)).getText());

		list.findViewWithTag("个性彩印").performClick();
		Intent order = shadowOf(vip).getNextStartedActivity();
		assertEquals(HBWeatherBussiness.class.getName(), order.getComponent().getClassName());
		assertEquals("12", order.getStringExtra("BUSINID"));
	}

	@Test
	public void signedOutLeavingAsksToLogIn() throws Exception {
		UserSession.setAccount("");
		HBVipServices vip = Robolectric.buildActivity(HBVipServices.class).setup().get();
		vip.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals("您还没登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(vip.isFinishing());
	}
}
