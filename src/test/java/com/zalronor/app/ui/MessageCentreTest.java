package com.zalronor.app.ui;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.HBNewsActivity;
import com.zalronor.app.bean.TextMessage;
import com.zalronor.app.receiver.JpushReceiver;
import com.zalronor.app.ui.activity.ChatActivity;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.view.MaxPushDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.MessageListRequest;
import localserver.LocalServer;

/**
 * The message centre as the apps tab opens it: the kinds of notice fetched from the server and
 * the chats received over IM, with their unread counts; a chat opens or is deleted; a JPush
 * message opens in the push dialog, which the centre lists too.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	private LocalServer server;
	private Application app;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		app = RuntimeEnvironment.getApplication();
		UserSession.setAccount(server.getStore().register("13700000021", "123456").account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static HBComMessageApp open() {
		return Robolectric.buildActivity(HBComMessageApp.class,
				new Intent().setClassName("com.zalronor.app", "com.zalronor.app.ui.HBComMessageApp")).setup().get();
	}

	@Test
	public void noticesAndChatsAreListedWithUnreadCountsThenOpenedAndDeleted() throws Exception {
		new MessageListRequest(null, "0").run(); // the welcome notice
		ChatActivity.receiveMessage(new TextMessage("13600000002", "你好"));
		ChatActivity.receiveMessage(new TextMessage("13600000002", "在吗"));
		HBComMessageApp centre = open();

		assertEquals(1, centre.headerLayout.getChildCount());
		View notices = centre.headerLayout.getChildAt(0);
		assertEquals("1", ((TextView) notices.findViewById(R.id.unreadCount)).getText().toString());
		centre.listView.layout(0, 0, 480, 800);
		assertEquals(1, centre.adapter.getCount());
		View chat = centre.listView.getChildAt(1);
		assertEquals("13600000002", ((TextView) chat.findViewById(R.id.merchantName)).getText().toString());
		assertEquals("2", ((TextView) chat.findViewById(R.id.msgCount)).getText().toString());

		notices.performClick();
		Intent news = shadowOf(centre).getNextStartedActivity();
		assertEquals(HBNewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(0, MaxApplication.getMessageCount(news.getStringExtra("type")));

		centre.listView.performItemClick(chat, 1, 1);
		Intent opened = shadowOf(centre).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("13600000002", opened.getStringExtra("ChatId"));

		centre.listView.getOnItemLongClickListener().onItemLongClick(centre.listView, chat, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, centre.adapter.getCount());
		assertTrue(EventLogger.query(new String[] {"address"}, new String[] {"13600000002"}).isEmpty());

		centre.headerLayout.getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, centre.headerLayout.getChildCount());
		assertTrue(EventLogger.getMessagesByType(news.getStringExtra("type")).isEmpty());
	}

	@Test
	public void aStoredNoticeOpensItsPage() throws Exception {
		new MessageListRequest(null, "0").run(); // the welcome notice
		HBComMessageApp centre = open();
		centre.headerLayout.getChildAt(0).performClick();
		HBNewsActivity news = Robolectric.buildActivity(HBNewsActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		ListView list = (ListView) news.findViewById(R.id.pushListView);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).performClick();
		HBMyInnerWebView page = Robolectric.buildActivity(HBMyInnerWebView.class, shadowOf(news).getNextStartedActivity()).setup().get();
		final WebView web = (WebView) page.findViewById(R.id.webView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(html.contains("您的账号 " + UserSession.getAccount() + " 已开通"));
	}

	private void push(String extra) {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "充值送话费").putExtra(JPushInterface.EXTRA_EXTRA, extra);
		new JpushReceiver().onReceive(app, intent);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("充值送话费", ((TextView) dialog.findViewById(R.id.notification_message)).getText().toString());
		dialog.findViewById(R.id.notification_btn).performClick();
	}

	@Test
	public void pushMessageShowsTextPictureAndCallsItsNumber() throws Exception {
		String image = new File("src/main/res/drawable/service.png").toURI().toString();
		push("{\"title\":\"优惠\",\"image\":\"" + image + "\",\"number\":\"95105888\"}");
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(MaxPushDialog.class.getName(), shown.getComponent().getClassName());

		final MaxPushDialog dialog = Robolectric.buildActivity(MaxPushDialog.class, shown).setup().get();
		assertEquals("优惠", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.pushSpanTextView)).getText().toString().contains("充值送话费"));
		final View picture = dialog.findViewById(R.id.pushImageView);
		for (int i = 0; i < 100 && picture.getBackground() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(picture.getBackground() != null && ((View) picture.getParent()).getVisibility() == View.VISIBLE);

		MaxApplication.callMode = 273; // call-back
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		dialog.findViewById(R.id.call).performClick();
		Intent call = shadowOf(dialog).getNextStartedActivity();
		assertEquals("com.zalronor.app.call.HBCallBackView", call.getComponent().getClassName());

		push("{\"title\":\"通知\"}");
		Intent plain = shadowOf(app).getNextStartedActivity();
		MaxPushDialog second = Robolectric.buildActivity(MaxPushDialog.class, plain).setup().get();
		assertEquals(View.GONE, second.findViewById(R.id.bottom_button).getVisibility());

		HBComMessageApp centre = open();
		assertEquals(2, centre.adapter.getCount());
		centre.listView.layout(0, 0, 480, 800);
		centre.listView.performItemClick(centre.listView.getChildAt(1), 1, 1);
		Intent again = shadowOf(centre).getNextStartedActivity();
		assertEquals(MaxPushDialog.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void aDeletedPushStaysDeleted() {
		push("{\"title\":\"通知\"}");
		HBComMessageApp centre = open();
		centre.listView.layout(0, 0, 480, 800);
		centre.listView.getOnItemLongClickListener().onItemLongClick(centre.listView, centre.listView.getChildAt(1), 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, centre.adapter.getCount());
		assertEquals(0, open().adapter.getCount());
	}
}
