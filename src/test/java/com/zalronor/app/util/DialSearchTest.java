package com.zalronor.app.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalronor.app.contacts.CallRecordCache;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.model.ContactItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Digits typed on the dial pad find the phone's contacts and call records (SearchHelper). */
@RunWith(RobolectricTestRunner.class)
public class DialSearchTest {

    /** A provider answering every query with its rows, in the columns asked for. */
    public static class RowsProvider extends ContentProvider {
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

        public void add(Object... keysAndValues) {
            Map<String, Object> row = new HashMap<String, Object>();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                row.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            rows.add(row);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void freshSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{ContactManager.class, CallRecordCache.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static List<String> numbers(SearchResult result) {
        List<String> numbers = new ArrayList<String>();
        for (ContactItem item : result.getItems()) {
            numbers.add(item.number);
        }
        return numbers;
    }

    @Test
    public void typedDigitsMatchContactsAndCallRecords() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RowsProvider contacts = Robolectric.setupContentProvider(RowsProvider.class, "com.android.contacts");
        contacts.add("contact_id", 1, "display_name", "张三", "data1", "138 1234 5678");
        contacts.add("contact_id", 2, "display_name", "Li Si", "data1", "+8613900139000");
        RowsProvider callLog = Robolectric.setupContentProvider(RowsProvider.class, "call_log");
        callLog.add("number", "13700137000", "name", null, "type", 2,
                "date", String.valueOf(System.currentTimeMillis()), "duration", 30L, "_id", 1L);

        ContactManager.getInstance(app).loadContacts();
        CallRecordCache records = CallRecordCache.getInstance(app);
        records.reload();
        for (int i = 0; i < 100 && records.getRecentRecords().isEmpty(); i++) {
            Thread.sleep(50);
        }
        SearchHelper helper = new SearchHelper(app);
        helper.readContacts();

        assertEquals(Arrays.asList("13812345678"), numbers(helper.search("1234")));
        // contacts first, then the call records not already listed
        assertEquals(Arrays.asList("13812345678", "13900139000", "13700137000"), numbers(helper.search("13")));
        assertEquals(Arrays.asList("13700137000"), numbers(helper.search("1370")));
        // 张三: the pinyin "zhangsan" and the initials "zs" on the dial-pad letters
        assertEquals(Arrays.asList("13812345678"), numbers(helper.search("94264")));
        assertEquals(Arrays.asList("13812345678"), numbers(helper.search("97")));
        assertNull(helper.search(""));
    }
}
