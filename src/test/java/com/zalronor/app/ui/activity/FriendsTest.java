package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.util.CallContactInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;
import localserver.Store;

/** The friends list, the search by number, friend info and the black list against the local server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	private LocalServer server;
	private Store.Account own;
	private Store.Account zhang;
	private Store.Account li;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		own = server.getStore().register("13700000011", "123456");
		zhang = server.getStore().register("13700000012", "123456");
		li = server.getStore().register("13700000013", "123456");
		UserSession.setAccount(own.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void foundUserIsAddedAsFriend() throws Exception {
		CallContactInfo found = new CallContactInfo();
		found.key = zhang.account;
		found.displayName = "张三";
		found.phoneList.add(zhang.phone);
		Bundle extras = new Bundle();
		extras.putSerializable("contact", found);
		final FriendInfoActivity info = Robolectric.buildActivity(FriendInfoActivity.class, new Intent().putExtras(extras)).setup().get();
		assertTrue(info.isAdding);
		assertEquals(zhang.phone, ((TextView) info.findViewById(R.id.friend_phone)).getText().toString());
		info.findViewById(R.id.modify_complete).performClick();
		waitFor(() -> info.isFinishing());
		assertEquals("张三", own.friends.get(zhang.account));
		assertEquals("z", MaxApplication.getInstance().contacts.get(0).nickname);
	}

	@Test
	public void blackListShowsItsAccountsAndRemovesTheTickedOnes() throws Exception {
		final BlackListManagerApp empty = Robolectric.buildActivity(BlackListManagerApp.class).setup().get();
		waitFor(() -> !empty.progressDialog.isShowing());
		assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
		empty.findViewById(R.id.btnDelete).performClick();
		assertEquals("请先选择将要移除黑名单的人！", latestMessage());

		own.friends.put(zhang.account, "张三");
		own.blackList.add(zhang.account);
		final BlackListManagerApp screen = Robolectric.buildActivity(BlackListManagerApp.class).setup().get();
		waitFor(() -> screen.contentView.getAdapter() != null);
		assertEquals(View.GONE, screen.emptyView.getVisibility());
		ListView list = screen.contentView;
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.black_item_row).performClick();
		screen.findViewById(R.id.btnDelete).performClick();
		waitFor(() -> screen.isFinishing());
		assertTrue(own.blackList.isEmpty());
	}
}
