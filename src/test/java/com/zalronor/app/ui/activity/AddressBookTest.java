package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.call.HBCallBackView;
import com.zalronor.app.call.InviteTest;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.CallContactInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** The contact picker, opened from a chat (one contact) and for a group call (several, one number each). */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

	/** The phone book: four contacts, 王五 with two numbers. */
	public static class PhoneBook extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (projection.length != 3) { // a contact's photo
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
				cursor.addRow(new Object[] {png.toByteArray()});
				return cursor;
			}
			cursor.addRow(new Object[] {1, "张三", "13800138000"});
			cursor.addRow(new Object[] {2, "Li Si", "13900139000"});
			cursor.addRow(new Object[] {3, "王五", "13700137000"});
			cursor.addRow(new Object[] {3, "王五", "13700137001"});
			cursor.addRow(new Object[] {4, "赵六", "13600136000"});
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void phoneBook() throws Exception {
		Field f = ContactManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
		ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadContacts();
	}

	private static void idle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int rowOf(AddressBookApp book, String name) {
		for (int i = 0; i < book.contacts.size(); i++)
			if (name.equals(book.contacts.get(i).displayName))
				return i;
		return -1;
	}

	private static void tap(AddressBookApp book, String name) {
		ListView list = (ListView) book.findViewById(R.id.contactListView);
		int row = rowOf(book, name);
		list.getAdapter().getView(row, null, list).findViewById(R.id.contact_item_layout).performClick();
	}

	@Test
	public void pickedFromAChatOpensTheChatWithTheContact() throws Exception {
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("ChatId", "8001")).setup().get();
		chat.findViewById(R.id.chat_pick_contact).performClick();
		Intent opened = shadowOf(chat).getNextStartedActivity();
		assertEquals(AddressBookApp.class.getName(), opened.getComponent().getClassName());

		AddressBookApp book = Robolectric.buildActivity(AddressBookApp.class, opened).setup().get();
		ListView list = (ListView) book.findViewById(R.id.contactListView);
		assertEquals(4, list.getAdapter().getCount());
		((EditText) book.findViewById(R.id.searchInput)).setText("王");
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("王", book.searchKeyword);

		tap(book, "王五");
		Intent toChat = shadowOf(book).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
		assertEquals("王五", ((CallContactInfo) toChat.getSerializableExtra("CONTACT")).displayName);
		assertEquals("8001", toChat.getStringExtra("ChatId"));
	}

	@Test
	public void aLowercaseSearchFindsANameWrittenWithCapitals() throws Exception {
		AddressBookApp book = Robolectric.buildActivity(AddressBookApp.class, new Intent()).setup().get();
		ListView list = (ListView) book.findViewById(R.id.contactListView);
		((EditText) book.findViewById(R.id.searchInput)).setText("li");
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, rowOf(book, "Li Si"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void groupCallTakesThePickedNumbers() throws Exception {
		AddressBookApp book = Robolectric.buildActivity(AddressBookApp.class,
				new Intent().putExtra("ISMULT", true)).setup().get();
		TextView confirm = (TextView) book.findViewById(R.id.addressbook_confirm);

		// none picked is refused
		confirm.performClick();
		assertEquals("至少选择一位联系人", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(book).getNextStartedActivity());

		// a contact with two numbers: the one chosen is taken
		tap(book, "王五");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(1);
		idle();
		tap(book, "张三");
		tap(book, "Li Si");
		idle();
		assertEquals("确定(3)", confirm.getText().toString());

		// a fourth is refused, a tap on a picked one drops it
		tap(book, "赵六");
		assertEquals("最多支持3个联系人通话", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(book, "Li Si");
		assertEquals("确定(2)", confirm.getText().toString());

		confirm.performClick();
		Intent call = shadowOf(book).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
		List<CallContactInfo> picked = (List<CallContactInfo>) call.getSerializableExtra("LIST");
		assertEquals(2, picked.size());
		for (CallContactInfo contact : picked)
			if ("王五".equals(contact.displayName))
				assertEquals("13700137001", contact.phoneList.get(0));
	}

	@Test
	public void groupCallBackReachesTheServerForEachPickedNumber() throws Exception {
		LocalServer server = new LocalServer();
		try {
			LocalHost.prepare(server);
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
			final Store.Account account = server.getStore().register("13700000035", "123456");
			UserSession.setAccount(account.account);
			UserSession.setPassword("123456");
			AddressBookApp book = Robolectric.buildActivity(AddressBookApp.class,
					new Intent().putExtra("ISMULT", true)).setup().get();
			tap(book, "张三");
			tap(book, "Li Si");
			idle();
			book.findViewById(R.id.addressbook_confirm).performClick();

			Robolectric.buildActivity(HBCallBackView.class, shadowOf(book).getNextStartedActivity()).setup();
			InviteTest.waitFor(() -> account.calls.size() == 2);
			assertEquals(new HashSet<String>(Arrays.asList("13800138000", "13900139000")),
					new HashSet<String>(Arrays.asList(account.calls.get(0)[1], account.calls.get(1)[1])));
		} finally {
			server.stop();
		}
	}
}
