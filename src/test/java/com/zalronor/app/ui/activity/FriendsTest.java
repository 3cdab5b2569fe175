package com.zalronor.app.ui.activity;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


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

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void friendsAreListedByLetterThenBlackListedAndDeleted() throws Exception {
		own.friends.put(zhang.account, "张三");
		own.friends.put(li.account, "Alice");
		final FreeFriendActivity screen = Robolectric.buildActivity(FreeFriendActivity.class, new Intent()).setup().get();
		waitFor(() -> screen.friendAdapter.getCount() == 2);
		assertEquals("Alice", screen.friendAdapter.getContacts().get(0).displayName);
		assertEquals(1, screen.friendAdapter.getPositionForLetter("z"));

		screen.searchEdit.setText("zs");
		waitFor(() -> screen.searchListView.getVisibility() == View.VISIBLE && screen.searchAdapter.getCount() == 1);
		screen.searchEdit.setText("");
		assertEquals(View.VISIBLE, screen.friendListView.getVisibility());

		screen.friendListView.layout(0, 0, 480, 800);
		screen.friendListView.getOnItemLongClickListener().onItemLongClick(screen.friendListView, screen.friendListView.getChildAt(1), 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 添加到黑名单
		shadowOf(Looper.getMainLooper()).idle();
		confirm();
		waitFor(() -> own.blackList.contains(zhang.account) && screen.friendAdapter.getCount() == 1);

		screen.friendListView.getOnItemLongClickListener().onItemLongClick(screen.friendListView, screen.friendListView.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 删除
		shadowOf(Looper.getMainLooper()).idle();
		confirm();
		waitFor(() -> screen.emptyView.getVisibility() == View.VISIBLE);
		assertFalse(own.friends.containsKey(li.account));
		assertTrue(MaxApplication.getInstance().contacts.isEmpty());

		screen.findViewById(R.id.btn_right_txt).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 通过手机号码搜索好友
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SearchFriendsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void friendsHeldAlreadyAreBroughtUpToDate() throws Exception {
		own.friends.put(li.account, "Alice");
		CallContactInfo gone = new CallContactInfo();
		gone.key = zhang.account;
		gone.displayName = "张三";
		MaxApplication.getInstance().contacts.add(gone);
		final FreeFriendActivity screen = Robolectric.buildActivity(FreeFriendActivity.class, new Intent()).setup().get();
		waitFor(() -> screen.friendAdapter.getCount() == 1 && "Alice".equals(screen.friendAdapter.getContacts().get(0).displayName));
		assertEquals(1, MaxApplication.getInstance().contacts.size());
	}

	/** Searches the number and opens the friend info that the search finds. */
	private static FriendInfoActivity find(SearchFriendsActivity search, String phone) throws Exception {
		search.phoneEdit.setText(phone);
		search.findViewById(R.id.ok_btn).performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> next[0] != null || (next[0] = shadowOf(search).getNextStartedActivity()) != null);
		assertEquals(FriendInfoActivity.class.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(FriendInfoActivity.class, next[0]).setup().get();
	}

	@Test
	public void searchRefusesNonMobileShowsServerAnswerAndOpensFriendInfo() throws Exception {
		SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		search.phoneEdit.setText("12345678901");
		search.findViewById(R.id.ok_btn).performClick();
		assertEquals("请输入正确的手机号码！", latestMessage());

		search.phoneEdit.setText("13900000099");
		search.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> "没有找到该用户".equals(latestMessage()));

		final FriendInfoActivity info = find(search, zhang.phone);
		assertTrue(info.isAdding);
		assertEquals(zhang.phone, ((TextView) info.findViewById(R.id.friend_phone)).getText().toString());
		info.findViewById(R.id.modify_complete).performClick();
		waitFor(() -> info.isFinishing());
		assertTrue(own.friends.containsKey(zhang.account));
		assertEquals(zhang.account, MaxApplication.getInstance().contacts.get(0).key);
	}

	@Test
	public void aFriendAddedShowsOnReturn() throws Exception {
		ActivityController<FreeFriendActivity> controller = Robolectric.buildActivity(FreeFriendActivity.class, new Intent()).setup();
		FreeFriendActivity screen = controller.get();
		controller.pause().stop();
		final FriendInfoActivity info = find(Robolectric.buildActivity(SearchFriendsActivity.class).setup().get(), zhang.phone);
		info.findViewById(R.id.modify_complete).performClick();
		waitFor(() -> info.isFinishing());

		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.emptyView.getVisibility());
		screen.friendListView.layout(0, 0, 480, 800);
		assertEquals(zhang.phone, ((TextView) screen.friendListView.getChildAt(0).findViewById(R.id.contact_item_number)).getText().toString());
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
