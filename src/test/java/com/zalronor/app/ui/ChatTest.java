package com.zalronor.app.ui;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.ui.activity.ChatActivity;
import com.zalronor.app.ui.activity.FreeFriendActivity;
import com.zalronor.app.util.CallContactInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.im.request.LoginRequest;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.response.TextMessageResponse;
import alvoVan.max.socket.ImSocket;
import localserver.LocalServer;

/**
 * The chat screen with an account signed in to the local IM server: a typed text reaches the
 * other account, and the other account's text shows in the open chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private LocalServer server;
	private Socket other;
	private String otherAccount;
	private ActivityController<ChatActivity> chatController;
	private ChatActivity chat;
	private ListView list;

	@Before
	public void signIn() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server, LocalServer.DEFAULT_IM_PORT);
		String own = server.getStore().register("13600000001", null).account;
		otherAccount = server.getStore().register("13600000002", null).account;
		UserSession.setAccount(own);
		UserSession.image = own;
		UserSession.masterKey = "key";
		other = new Socket("127.0.0.1", server.getImPort());
		other.setSoTimeout(10000);
		other.getOutputStream().write(new LoginRequest(otherAccount).toString().getBytes(StandardCharsets.UTF_8));
		read(other.getInputStream()); // ack

		Robolectric.buildActivity(HBMainScreen.class).create(); // registers its IM receiver
		MaxApplication.reconnect();
		for (int i = 0; i < 200 && !ImSocket.getInstance().isPaused(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ImSocket.getInstance().isPaused());

		chatController = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("ChatId", otherAccount)).setup();
		chat = chatController.get();
		list = (ListView) chat.findViewById(R.id.chat_list);
	}

	@After
	public void stop() throws Exception {
		other.close();
		server.stop();
	}

	private static String read(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		for (int c; (c = in.read()) > 0;)
			bytes.write(c);
		return bytes.toString("UTF-8");
	}

	/** The row the chat adds after the ones it opened with. */
	private HashMap<?, ?> waitForNewRow(int rows) throws Exception {
		for (int i = 0; i < 200 && list.getAdapter().getCount() == rows; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (HashMap<?, ?>) list.getAdapter().getItem(rows);
	}

	@Test
	public void typedTextReachesTheOtherAccount() throws Exception {
		int rows = list.getAdapter().getCount();
		((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
		chat.findViewById(R.id.chat_send).performClick();

		TextMessageResponse msg = new TextMessageResponse(new JSONObject(read(other.getInputStream())));
		assertEquals(UserSession.getAccount(), msg.getFrom());
		assertEquals("你好", msg.getMsgText());
		HashMap<?, ?> row = waitForNewRow(rows);
		assertEquals("你好", row.get("CONTENT"));
		assertEquals("2", row.get("SEND_TYPE"));
	}

	private void otherSends(String text) throws Exception {
		other.getOutputStream().write(("{\"TYPE\":\"send.message\",\"PARM\":{\"TO\":\"" + UserSession.getAccount()
				+ "\",\"BODY\":\"{\\\"msgTxt\\\":\\\"" + text + "\\\"}\"}}\0").getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void receivedTextShowsInTheOpenChat() throws Exception {
		int rows = list.getAdapter().getCount();
		otherSends("在吗");
		HashMap<?, ?> row = waitForNewRow(rows);
		assertEquals("在吗", row.get("CONTENT"));
		assertEquals("1", row.get("SEND_TYPE"));
	}

	@Test
	public void longChineseTextArrivesWhole() throws Exception {
		int rows = list.getAdapter().getCount();
		// 1200 bytes of text: a character straddles the app's first 1024-byte read
		String text = new String(new char[25]).replace("\0", "今天天气很好，我们去公园散步吧。");
		otherSends(text);
		assertEquals(text, waitForNewRow(rows).get("CONTENT"));
	}

	@Test
	public void textForAChatNotShowingIsNotifiedUntilTheChatOpens() throws Exception {
		chatController.pause();
		otherSends("在吗");
		NotificationManager notifications = (NotificationManager) MaxApplication.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 200 && shadowOf(notifications).getNotification(otherAccount.hashCode()) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(shadowOf(notifications).getNotification(otherAccount.hashCode()));

		Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("ChatId", otherAccount)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(notifications).getNotification(otherAccount.hashCode()));
	}

	@Test
	public void replyShowsInTheChatOpenedFromTheFriendsList() throws Exception {
		chatController.pause();
		CallContactInfo friend = new CallContactInfo();
		friend.key = otherAccount;
		friend.displayName = "张三";
		friend.phoneList.add("13600000002");
		MaxApplication.getInstance().contacts.add(friend);
		// the server holds the same friend, so the list's sync with it keeps the row
		server.getStore().find(UserSession.getAccount()).friends.put(otherAccount, "张三");
		FreeFriendActivity friends = Robolectric.buildActivity(FreeFriendActivity.class, new Intent().putExtra("isChat", true)).setup().get();
		ListView friendList = (ListView) friends.findViewById(R.id.friendListView);
		friendList.layout(0, 0, 480, 800);
		friendList.performItemClick(friendList.getChildAt(0), 0, 0);
		chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
		list = (ListView) chat.findViewById(R.id.chat_list);
		int rows = list.getAdapter().getCount();
		otherSends("在吗");
		assertEquals("在吗", waitForNewRow(rows).get("CONTENT"));
	}

	@Test
	public void receivedTextReachesTheOpenMessageCentre() throws Exception {
		chatController.pause();
		final HBComMessageApp centre = Robolectric.buildActivity(HBComMessageApp.class).setup().get();
		assertEquals(0, centre.adapter.getCount());
		otherSends("在吗");
		waitFor(() -> centre.adapter.getCount() == 1);
	}

	@Test
	public void recordedVoiceReachesTheOtherAccountAsAnAddressTheServerServes() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		View record = chat.findViewById(R.id.chat_record);
		long now = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

		JSONObject parm = new JSONObject(read(other.getInputStream())).getJSONObject("PARM");
		String url = new JSONObject(parm.getString("BODY")).getString("audioFileUrl");
		assertTrue(url, url.contains("/voice/"));
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		assertNull(server.getStore().find(UserSession.getAccount()).head);
	}
}
