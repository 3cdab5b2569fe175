package com.zalronor.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.ui.activity.AddressBookTest;
import com.zalronor.app.view.TextListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

import localserver.LocalServer;

/** The SMS invite: the server's invite text, contacts chosen (one number each), the SMS sent. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Field f = ContactManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		Robolectric.setupContentProvider(AddressBookTest.PhoneBook.class, "com.android.contacts");
		ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadContacts();
		// the SMS service that SmsManager.divideMessage asks: subscription 0, no IMS
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] { ISms.class }, (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0 : method.getReturnType() == boolean.class ? (Object) false : null));
	}

	@After
	public void stop() {
		server.stop();
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", null);
	}

	public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private static void tap(MaxInviteFriend friend, int position) {
		ListView list = (ListView) friend.findViewById(R.id.InviteFriendListView);
		list.getAdapter().getView(position, null, list).findViewById(R.id.invite_item_layout).performClick();
	}

	@Test
	public void invitesTheChosenNumbersWithTheServersText() throws Exception {
		// the apps tab's menu (sys.MenuHandler) opens the invite screen by its class name
		final InviteFriendApp app = Robolectric.buildActivity(InviteFriendApp.class,
				new Intent().setClassName("com.zalronor.app", InviteFriendApp.class.getName())).setup().get();
		waitFor(() -> app.inviteMessage != null);
		assertEquals("我在用掌上宝打电话", app.inviteMessage);
		assertEquals(1, ((TextListView) app.findViewById(R.id.invite_textlist)).getChildCount());

		app.findViewById(R.id.btn_invite).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		MaxInviteFriend friend = Robolectric.buildActivity(MaxInviteFriend.class, opened).setup().get();

		// none chosen is refused
		friend.findViewById(R.id.InviteFriendOk).performClick();
		assertEquals("请选择要邀请的好友", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// the phone book's order: 张三, Li Si, 王五 (two numbers), 赵六
		tap(friend, 2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		tap(friend, 0);
		tap(friend, 3);
		tap(friend, 3); // ticked off again
		assertEquals(2, friend.selectedItems.size());

		friend.findViewById(R.id.InviteFriendOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new HashSet<String>(Arrays.asList("13800138000", "13700137001")),
				new HashSet<String>(Arrays.asList(friend.selectedNumbers.split(","))));
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertTrue(friend.selectedNumbers.endsWith(sent.getDestinationAddress()));
		assertEquals(Arrays.asList("我在用掌上宝打电话"), sent.getParts());
		assertEquals("邀请短信已发送", ShadowToast.getTextOfLatestToast());
		assertTrue(friend.isFinishing());
	}
}
