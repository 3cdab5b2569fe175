package com.zalronor.app.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.zalronor.app.HBMain;
import com.zalronor.app.R;
import com.zalronor.app.contacts.CallRecordCache;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.model.ContactItem;
import com.zalronor.app.util.DialSearchTest.RowsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.db.dao.RecordDao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The dial tab: the number of a DIAL intent, and the matches of typed digits. */
@RunWith(RobolectricTestRunner.class)
public class DialPanelTest {

    @Before
    public void freshSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{ContactManager.class, CallRecordCache.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        RecordDao.clearAll(); // the app's own call records outlive a test
    }

    @Test
    public void dialIntentNumberIsShownOnThePanel() {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800138000"));
        Robolectric.buildActivity(HBMain.class, dial).create();
        MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
        assertEquals("13800138000", panel.phoneText.getText().toString());
        assertEquals(View.VISIBLE, panel.phoneText.getVisibility());
        assertEquals("", AppConfig.pendingDialNumber);
    }

    @Test
    public void typedDigitsShowMatchingContactsAndRecords() throws Exception {
        RowsProvider contacts = Robolectric.setupContentProvider(RowsProvider.class, "com.android.contacts");
        contacts.add("contact_id", 1, "display_name", "张三", "data1", "13800138000");
        RowsProvider callLog = Robolectric.setupContentProvider(RowsProvider.class, "call_log");
        callLog.add("number", "13700137000", "name", null, "type", 2,
                "date", String.valueOf(System.currentTimeMillis()), "duration", 30L, "_id", 1L);
        ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadContacts();

        MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
        for (int i = 0; i < 100 && panel.contactLoader.getRecentRecords().isEmpty(); i++) {
            Thread.sleep(50);
        }
        shadowOf(panel.getMainLooper()).idle();
        panel.searchHelper.loadContacts();
        for (int i = 0; i < 100 && panel.searchHelper.search("1380").getItems().isEmpty(); i++) {
            Thread.sleep(50);
        }

        panel.findViewById(R.id.one_layout).performClick();
        panel.findViewById(R.id.three_layout).performClick();
        shadowOf(panel.getMainLooper()).idle();
        ListView matches = (ListView) panel.findViewById(R.id.listviewId);
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.recordListView).getVisibility());
        assertEquals(Arrays.asList("13800138000", "13700137000"), numbers(matches));

        panel.findViewById(R.id.delBtn).performLongClick();
        shadowOf(panel.getMainLooper()).idle();
        assertEquals(View.GONE, matches.getVisibility());
    }

    private static List<String> numbers(ListView list) {
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            numbers.add(((ContactItem) list.getAdapter().getItem(i)).number);
        }
        return numbers;
    }
}
