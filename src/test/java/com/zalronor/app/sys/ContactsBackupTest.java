package com.zalronor.app.sys;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.call.InviteTest;
import com.zalronor.app.contacts.ContactManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.LoginRequest2;
import localserver.LocalServer;

/** Contacts backup: the counts, a backup to the local server, a restore into the phone's contacts, the errors. */
@RunWith(RobolectricTestRunner.class)
public class ContactsBackupTest {

	/** The phone book: its numbers, and the names written into it. */
	public static class Book extends ContentProvider {
		static final List<Object[]> numbers = new ArrayList<Object[]>();
		static final List<String> written = new ArrayList<String>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : numbers)
				cursor.addRow(row);
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if (values.containsKey("data1") && "vnd.android.cursor.item/name".equals(values.getAsString("mimetype")))
				written.add(values.getAsString("data1"));
			return ContentUris.withAppendedId(uri, written.size());
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Field f = ContactManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		Book.numbers.clear();
		Book.written.clear();
		Robolectric.setupContentProvider(Book.class, "com.android.contacts");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static ContactsBackUpApp open(Object[]... phoneBook) {
		for (Object[] row : phoneBook)
			Book.numbers.add(row);
		ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadContacts();
		// the apps tab's menu (MenuHandler) opens it by its class name
		return Robolectric.buildActivity(ContactsBackUpApp.class,
				new Intent().setClassName("com.zalronor.app", ContactsBackUpApp.class.getName())).setup().get();
	}

	private static String text(CharSequence s) {
		return s.toString();
	}

	@Test
	public void backsUpAndRestoresThePhonesContacts() throws Exception {
		LoginRequest2 reg = new LoginRequest2("13800000021", null, "device");
		reg.run();
		UserSession.setAccount(reg.account);
		UserSession.setPassword(reg.pwd);
		final ContactsBackUpApp app = open(new Object[] {1, "张三", "13800138000"}, new Object[] {2, "李四", "13900139000"});
		assertEquals("2", text(app.phoneCountText.getText()));
		InviteTest.waitFor(() -> "0".equals(text(app.backupCountText.getText())));

		app.findViewById(R.id.backup_layout).performClick();
		InviteTest.waitFor(() -> "2".equals(text(app.backupCountText.getText())));
		assertEquals("备份成功", text(app.dialogTitleText.getText()));

		app.findViewById(R.id.recover_layout).performClick();
		InviteTest.waitFor(() -> "恢复成功".equals(text(app.dialogTitleText.getText())));
		assertEquals("[张三, 李四]", Book.written.toString());
		assertEquals("100%", text(app.progressText.getText()));
	}

	@Test
	public void withoutAnAccountTheServersErrorShows() throws Exception {
		UserSession.setAccount("");
		final ContactsBackUpApp app = open(new Object[] {1, "张三", "13800138000"});
		InviteTest.waitFor(() -> "未知".equals(text(app.backupCountText.getText())));
		app.findViewById(R.id.backup_layout).performClick();
		InviteTest.waitFor(() -> "账号错误".equals(text(app.alertText.getText())));
		assertEquals("提示", text(app.dialogTitleText.getText()));
	}

	@Test
	public void anEmptyPhoneBookIsNotBackedUp() {
		ContactsBackUpApp app = open();
		app.findViewById(R.id.backup_layout).performClick();
		assertEquals("您本地通讯录上无联系人，无需备份。", text(app.alertText.getText()));
		assertEquals("关闭", text(app.cancelButton.getText()));
	}
}
