package com.zalronor.app.ui;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.ui.activity.HBMyInnerWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;
import localserver.Store;

/** The activities and charge pages, in the page host that shows them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicAppTest {

	private LocalServer server;
	private FragmentActivity host;
	private DynamicApp pages;

	@Before
	public void show() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13900000051", null);
		account.nickname = "小明";
		UserSession.setAccount(account.account);
		UserSession.setPassword(account.password);
		server.getStore().offers.add(new String[] {"充100送20", "送20元", "2026-12-01", "2026-12-31"});
		server.getStore().activities.add(new String[] {"新年活动", "http://127.0.0.1/new-year", ""});
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		pages = new DynamicApp();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
		pages.setUserVisibleHint(true);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void chargePageListsTheOffersUnderTheAccount() throws Exception {
		waitFor(() -> host.findViewById(R.id.tv_item_title) != null && host.findViewById(R.id.tv_charge_user_info) != null);
		LinearLayout offers = (LinearLayout) host.findViewById(R.id.layout_header);
		assertEquals("充100送20", ((TextView) offers.findViewById(R.id.tv_item_title)).getText().toString());
		assertEquals("活动时间: 2026-12-01-2026-12-31", ((TextView) offers.findViewById(R.id.tv_item_time_for)).getText().toString());
		assertEquals("小明", ((TextView) host.findViewById(R.id.tv_charge_user_info)).getText().toString());

		offers.findViewById(R.id.layout_item_container).performClick();
		Intent fill = shadowOf(MaxApplication.getInstance()).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), fill.getComponent().getClassName());
	}

	@Test
	public void activitiesPageOpensAnActivitysPage() throws Exception {
		host.findViewById(R.id.btn_activities).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) host.findViewById(R.id.activities_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.layout(0, 0, 480, 800);

		View row = list.getChildAt(0);
		assertEquals("新年活动", ((TextView) row).getText().toString());
		row.performClick();
		Intent page = shadowOf(host).getNextStartedActivity();
		assertEquals(HBMyInnerWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/new-year", page.getStringExtra("url"));
	}
}
