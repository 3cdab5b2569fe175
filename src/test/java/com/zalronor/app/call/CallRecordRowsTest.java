package com.zalronor.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.CallRecordCache;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.ui.adapter.ContactAdapter;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.DialSearchTest.RowsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.dao.RecordDao;
import alvoVan.max.db.model.Record;
import alvoVan.max.project.im.MaxApplication;

/** The dial tab's call record rows (ui.adapter.ContactAdapter): names, counts, the detail, a multi-party call. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordRowsTest {

	private MaxVoipDialPanel panel;
	private ListView list;

	@Before
	public void records() throws Exception {
		for (Class<?> c : new Class<?>[] {ContactManager.class, CallRecordCache.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		RecordDao.clearAll();
		RowsProvider contacts = Robolectric.setupContentProvider(RowsProvider.class, "com.android.contacts");
		contacts.add("contact_id", 1, "display_name", "张三", "data1", "13800138000");
		RowsProvider callLog = Robolectric.setupContentProvider(RowsProvider.class, "call_log");
		long now = System.currentTimeMillis();
		callLog.add("number", "13800138000", "name", null, "type", 3, "date", String.valueOf(now), "duration", 0L, "_id", 1L);
		callLog.add("number", "13800138000", "name", null, "type", 1, "date", String.valueOf(now - 60000), "duration", 30L, "_id", 2L);
		callLog.add("number", "13700137000,13900139000", "name", null, "type", 2, "date", String.valueOf(now - 120000),
				"duration", 30L, "_id", 3L);
		ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadContacts();

		panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
		for (int i = 0; i < 100 && panel.contactLoader.getRecentRecords().isEmpty(); i++) {
			Thread.sleep(50);
		}
		shadowOf(panel.getMainLooper()).idle();
		list = (ListView) panel.findViewById(R.id.recordListView);
	}

	private View row(String number) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (number.equals(((TextView) row.findViewById(R.id.record_item_number)).getText().toString())
					|| number.equals(((TextView) row.findViewById(R.id.record_item_name)).getText().toString()))
				return row;
		}
		throw new AssertionError(number);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aNumbersRowShowsItsContactAndOpensTheDetail() {
		View row = row("13800138000");
		assertEquals("张三", text(row, R.id.record_item_name));
		assertEquals("(2)", text(row, R.id.record_item_count));

		row.findViewById(R.id.record_item_detail).performClick();
		Intent detail = shadowOf(panel).getNextStartedActivity();
		assertEquals(MaxContactDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("13800138000", detail.getStringExtra("NUMBER"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aMultiPartyRowCallsEveryNumber() {
		View row = row("多方呼叫");
		assertEquals("(2人)", text(row, R.id.record_item_count));
		row.findViewById(R.id.record_item_layout).performClick();
		Intent call = shadowOf(panel).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
		List<CallContactInfo> called = (List<CallContactInfo>) call.getSerializableExtra("LIST");
		assertEquals("13900139000", called.get(1).phoneList.get(0));
	}

	@Test
	public void anAreaFoundAfterTheListChangedGoesToTheRowLookedUp() throws Exception {
		ContactAdapter adapter = panel.recordAdapter;
		Record looked = adapter.getContact(0);
		looked.setAddress(null);
		MaxApplication.getInstance().saveNumberLocation(looked.getPhone(), null); // not looked up yet
		adapter.getView(0, null, list);
		adapter.setContacts(new ArrayList<Record>());
		for (int i = 0; i < 100 && looked.getAddress() == null; i++) {
			Thread.sleep(20);
			shadowOf(panel.getMainLooper()).idle();
		}
		assertNotNull(looked.getAddress());
	}
}
