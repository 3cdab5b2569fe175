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
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.tools.ContactInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The contacts tab: the phone's contacts by letter, with the letter side bar. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

	/** The phone book: three contacts, each with one number (rows: contact id, display name, number). */
	public static class PhoneBook extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows)
				cursor.addRow(row);
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private ActivityController<MaxContactApp> controller;
	private MaxContactApp tab;
	private View content;

	@Before
	public void openTab() throws Exception {
		Field f = ContactManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		PhoneBook.rows.clear();
		PhoneBook.rows.add(new Object[] {1, "张三", "13800138000"});
		PhoneBook.rows.add(new Object[] {2, "Li Si", "13900139000"});
		PhoneBook.rows.add(new Object[] {3, "王五", "13700137000"});
		Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");

		// The bottom bar starts the tab with this intent through the main screen's
		// LocalActivityManager, which Robolectric (SDK 35) cannot run; the tab is started directly.
		controller = Robolectric.buildActivity(MaxContactApp.class, new Intent().setClassName("com.zalronor.app",
				MaxContactApp.class.getName())).setup();
		tab = controller.get();
		content = tab.getWindow().getDecorView();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nameAt(int position) {
		return ((ContactInfo) tab.adapter.getItem(position)).name;
	}

	@Test
	public void listsThePhonesContactsByLetter() {
		ListView list = (ListView) content.findViewById(R.id.contactsListView);
		// the divider header, then the contacts by the pinyin of their names
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Li Si", nameAt(0));
		assertEquals("王五", nameAt(1));
		assertEquals("张三", nameAt(2));
	}

	@Test
	public void letterSideBarJumpsToTheLettersFirstContact() {
		((MyLetterListView) content.findViewById(R.id.letter_view)).letterListener.onLetterSelected("Z");

		TextView letter = (TextView) content.findViewById(R.id.matched_word_charater);
		assertEquals("Z", letter.getText().toString());
		assertEquals(View.VISIBLE, content.findViewById(R.id.matched_word_list).getVisibility());
		assertEquals(3, tab.contactsListView.getSelectedItemPosition());
		// the big letter goes away a second after the last touch
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		assertEquals(View.GONE, content.findViewById(R.id.matched_word_list).getVisibility());
	}

	/** Types in the search box and waits until the list shows the given number of rows. */
	private void search(String text, int rows) throws Exception {
		tab.searchEdit.setText(text);
		InviteTest.waitFor(() -> tab.contactsListView.getAdapter().getCount() == rows);
	}

	@Test
	public void aClearedSearchLeavesTheTabShowingContactsAddedMeanwhile() throws Exception {
		search("zh", 2);
		search("", 4);
		PhoneBook.rows.add(new Object[] {4, "赵六", "13600136000"});
		// the phone book's observer reads it again, while the tab is away
		controller.pause().stop();
		ContactManager.getInstance(tab).loadContacts();
		shadowOf(Looper.getMainLooper()).idle();
		controller.restart().resume();
		assertEquals(5, tab.contactsListView.getAdapter().getCount());
	}
}
