package com.zalronor.app.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.HBMain;
import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.tools.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.RecordDao;
import localserver.LocalServer;

/** The contact detail: a phone-book contact with its numbers and its calls from the phone's call log. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {

	/** Rows in the columns asked for; a "number=?" selection keeps the rows of that number. */
	public static class Rows extends ContentProvider {
		static Object[][] contacts;
		static Object[][] calls;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean callLog = "call_log".equals(uri.getAuthority());
			String[] columns = callLog ? new String[] {"number", "name", "type", "date", "duration", "_id"}
					: new String[] {"contact_id", "display_name", "data1"};
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : callLog ? calls : contacts) {
				if (args != null && !row[0].equals(args[0]))
					continue;
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					for (int c = 0; c < columns.length; c++)
						if (columns[c].equals(projection[i]))
							values[i] = row[c];
				cursor.addRow(values);
			}
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheContactsNumbersAndItsCallsFromTheCallLog() throws Exception {
		Field f = ContactManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		long now = System.currentTimeMillis();
		Rows.contacts = new Object[][] {{7, "张三", "13800138000"}, {7, "张三", "021-6543 2100"}, {8, "李四", "13900139000"}};
		// type 1 incoming, 3 missed; the call of 李四 is not his
		Rows.calls = new Object[][] {
				{"13800138000", "张三", 3, String.valueOf(now - 30 * 60000L), 0L, 2L},
				{"13800138000", "张三", 1, String.valueOf(now - 2 * 60000L), 65L, 1L},
				{"13900139000", "李四", 2, String.valueOf(now - 60000L), 10L, 3L}};
		Robolectric.setupContentProvider(Rows.class, "com.android.contacts");
		Robolectric.setupContentProvider(Rows.class, "call_log");
		ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadContacts();

		// the call records of the dial tab open the detail with the number as dialled
		MaxContactDetail detail = Robolectric.buildActivity(MaxContactDetail.class,
				new Intent().putExtra("NUMBER", "+86 138 0013 8000")).setup().get();

		assertEquals("张三", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btns_LL).getVisibility());
		LinearLayout phones = (LinearLayout) detail.findViewById(R.id.phonesLayout);
		assertEquals(2, phones.getChildCount());
		assertEquals("13800138000", text(phones.getChildAt(0), R.id.phone_tv));
		assertEquals("02165432100", text(phones.getChildAt(1), R.id.phone_tv));
		assertEquals("电话", text(phones.getChildAt(1), R.id.tips_tv));

		// newest first
		LinearLayout records = (LinearLayout) detail.findViewById(R.id.RecordLayout);
		assertEquals(2, records.getChildCount());
		assertEquals("来电", text(records.getChildAt(0), R.id.text_callrecord_type));
		assertEquals("1分5秒", text(records.getChildAt(0), R.id.talk_time));
		assertEquals("2分钟前", text(records.getChildAt(0), R.id.callrecord_time));
		assertEquals("未接来电", text(records.getChildAt(1), R.id.text_callrecord_type));
		assertEquals("未接通", text(records.getChildAt(1), R.id.talk_time));
		assertEquals(0xFFFE0000, ((TextView) records.getChildAt(1).findViewById(R.id.talk_time)).getCurrentTextColor());
	}

	/** A phone with no contacts and no calls of its own. */
	private static void emptyPhone() {
		Rows.contacts = new Object[0][];
		Rows.calls = new Object[0][];
		Robolectric.setupContentProvider(Rows.class, "com.android.contacts");
		Robolectric.setupContentProvider(Rows.class, "call_log");
	}

	@Test
	public void smsInviteToTheContactsNumberCarriesTheServersInviteText() throws Exception {
		LocalServer server = new LocalServer();
		try {
			LocalHost.prepare(server);
			UserSession.setAccount("80000001");
			UserSession.setPassword("123456");
			emptyPhone();
			ContactInfo contact = new ContactInfo();
			contact.id = 9;
			contact.name = "王五";
			contact.numbers.add("13700137000");
			// the contacts tab opens the detail with the contact
			MaxContactDetail detail = Robolectric.buildActivity(MaxContactDetail.class,
					new Intent().putExtra("CONTACT", contact)).setup().get();

			detail.findViewById(R.id.inviteBtn).performClick();
			for (int i = 0; i < 100 && shadowOf(detail).peekNextStartedActivity() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Intent sms = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("smsto:13700137000", sms.getDataString());
			assertEquals("我在用掌上宝打电话", sms.getStringExtra("sms_body"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aPlacedCallShowsAsOutgoing() throws Exception {
		RecordDao.clearAll(); // the app's own call records outlive a test
		ReflectionHelpers.setStaticField(ContactManager.class, "instance", null);
		emptyPhone();
		// the in-call screen of a number dialled (CallDispatcher's extras), hung up
		HBInCallActivity call = Robolectric.buildActivity(HBInCallActivity.class,
				new Intent().putExtra("CALL_PHONE", "13600136000").putExtra("incoming", false)).setup().get();
		call.findViewById(R.id.declineCallButton).performClick();

		MaxContactDetail detail = Robolectric.buildActivity(MaxContactDetail.class,
				new Intent().putExtra("NUMBER", "13600136000")).setup().get();
		LinearLayout phones = (LinearLayout) detail.findViewById(R.id.phonesLayout); // no contact: its number, then its calls
		assertEquals("去电", text(phones.getChildAt(1), R.id.text_callrecord_type));
	}

	@Test
	public void aListedPrefixShowsItsArea() throws Exception {
		LocalServer server = new LocalServer();
		try {
			LocalHost.prepare(server);
			Robolectric.buildActivity(HBMain.class, new Intent(Intent.ACTION_MAIN)).create(); // the start
			HBSettingsApp.saveSetting(RuntimeEnvironment.getApplication(), "address_switch", true);
			emptyPhone();
			ContactInfo contact = new ContactInfo();
			contact.id = 9;
			contact.name = "王五";
			contact.numbers.add("13800138000");
			MaxContactDetail detail = Robolectric.buildActivity(MaxContactDetail.class,
					new Intent().putExtra("CONTACT", contact)).setup().get();

			final View row = ((LinearLayout) detail.findViewById(R.id.phonesLayout)).getChildAt(0);
			InviteTest.waitFor(() -> "北京".equals(text(row, R.id.phone_address_tv)));
		} finally {
			server.stop();
		}
	}
}
