package com.zalronor.app.call;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.BackgroundTaskManager;
import com.zalronor.app.HBMain;
import com.zalronor.app.LocalHost;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.main.ExceptionActivity;
import com.zalronor.app.sys.ContactsBackUpApp;
import com.zalronor.app.sys.HBSaveMoneyActivity;
import com.zalronor.app.ui.activity.AddressBookApp;
import com.zalronor.app.ui.activity.ChatActivity;
import com.zalronor.app.ui.activity.CountDownActivity;
import com.zalronor.app.ui.activity.FreeFriendActivity;
import com.zalronor.app.ui.activity.SpringTransportApp;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.db.dao.RecordDao;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

    private static void press(MaxVoipDialPanel panel, int... keys) {
        for (int key : keys) {
            panel.findViewById(key).performClick();
        }
        shadowOf(panel.getMainLooper()).idle();
    }

    @Test
    public void keysTypeDeleteAndTheHiddenSequencesOpenTheirScreens() {
        MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
        press(panel, R.id.mi_layout, R.id.one_layout, R.id.one_layout, R.id.one_layout, R.id.one_layout,
                R.id.zero_layout, R.id.delBtn, R.id.jing_layout);
        assertEquals("*1111#", panel.phoneText.getText().toString());

        press(panel, R.id.callBtn);
        assertEquals(ExceptionActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        press(panel, R.id.del_selected);
        assertEquals(CountDownActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void code1004ShowsTheVersion() {
        MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
        press(panel, R.id.mi_layout, R.id.one_layout, R.id.zero_layout, R.id.zero_layout, R.id.four_layout,
                R.id.jing_layout, R.id.callBtn);
        assertEquals(panel.getString(R.string.version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callKeyRefusesAnEmptyOrMalformedNumber() {
        MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
        press(panel, R.id.callBtn);
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());
        press(panel, R.id.one_layout, R.id.two_layout, R.id.callBtn);
        assertEquals("输入号码不规范", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(panel).getNextStartedActivity());
    }

    @Test
    public void contactsTabListsAndSearchesThePhoneBook() throws Exception {
        RowsProvider contacts = Robolectric.setupContentProvider(RowsProvider.class, "com.android.contacts");
        contacts.add("contact_id", 1, "display_name", "张三", "data1", "13800138000");
        contacts.add("contact_id", 2, "display_name", "李四", "data1", "13900139000");
        ContactManager.getInstance(RuntimeEnvironment.getApplication()).loadContacts();
        MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();

        press(panel, R.id.tab_contact);
        assertEquals(View.GONE, panel.recordListView.getVisibility());
        assertEquals(2, panel.contactsListView.getAdapter().getCount());

        ((TextView) panel.findViewById(R.id.search_edit)).setText("139");
        ListView found = (ListView) panel.findViewById(R.id.search_list);
        for (int i = 0; i < 100 && found.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(panel.getMainLooper()).idle();
        }
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(View.GONE, panel.findViewById(R.id.contacts_list_layout).getVisibility());

        ((TextView) panel.findViewById(R.id.search_edit)).setText("");
        assertEquals(View.GONE, found.getVisibility());
        press(panel, R.id.tab_call);
        assertEquals(View.GONE, panel.contactsLayout.getVisibility());
    }

    @Test
    public void menuOpensItsScreensAndRegistrationWhenSignedOut() {
        MaxVoipDialPanel panel = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
        press(panel, R.id.dial_menu);
        assertEquals(View.VISIBLE, MaxVoipDialPanel.popupMenuLayout.getVisibility());

        UserSession.setAccount("");
        press(panel, R.id.menu_chat);
        assertEquals(UserRegisterApp.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

        UserSession.setAccount("20000001");
        UserSession.setPassword("secret");
        press(panel, R.id.menu_chat);
        Intent chat = shadowOf(panel).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("00000000", chat.getStringExtra("ChatId"));
        press(panel, R.id.menu_address_book);
        Intent book = shadowOf(panel).getNextStartedActivity();
        assertEquals(AddressBookApp.class.getName(), book.getComponent().getClassName());
        assertEquals(View.GONE, MaxVoipDialPanel.popupMenuLayout.getVisibility());
        press(panel, R.id.dial_menu, R.id.menu_save_money);
        assertEquals(HBSaveMoneyActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        press(panel, R.id.dial_menu, R.id.menu_free_friend);
        assertEquals(FreeFriendActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        press(panel, R.id.dial_menu, R.id.menu_spring_transport);
        assertEquals(SpringTransportApp.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        press(panel, R.id.dial_menu, R.id.menu_backup);
        assertEquals(ContactsBackUpApp.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollingTheRecordsHidesThePadAndTheCallTabShowsItAgain() throws Exception {
        LocalServer server = new LocalServer();
        LocalHost.prepare(server);
        BackgroundTaskManager.getInstance().shutdown();
        try {
            HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
            MaxVoipDialPanel panel = (MaxVoipDialPanel) main.getLocalActivityManager().getActivity("call");
            assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());

            ReflectionHelpers.callInstanceMethod(AbsListView.class, panel.recordListView, "reportScrollStateChange",
                    ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
            assertEquals(View.INVISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());

            MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
            main.findViewById(R.id.call_layout).dispatchTouchEvent(up);
            assertEquals(View.VISIBLE, MaxVoipDialPanel.tableLayout.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void deletingANumbersCallsDropsThemFromThePerNumberRecords() throws Exception {
        RowsProvider callLog = Robolectric.setupContentProvider(RowsProvider.class, "call_log");
        callLog.add("number", "13700137000", "name", null, "type", 2,
                "date", String.valueOf(System.currentTimeMillis()), "duration", 30L, "_id", 1L);
        LocalServer server = new LocalServer();
        LocalHost.prepare(server);
        BackgroundTaskManager.getInstance().shutdown();
        try {
            HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
            MaxVoipDialPanel panel = (MaxVoipDialPanel) main.getLocalActivityManager().getActivity("call");
            InviteTest.waitFor(() -> panel.recordListView.getAdapter().getCount() > 0);
            assertTrue(panel.contactLoader.getRecentByNumber().containsKey("13700137000"));

            panel.recordListView.getAdapter().getView(0, null, panel.recordListView)
                    .findViewById(R.id.record_item_layout).performLongClick();
            press(panel, R.id.delLayout);
            assertFalse(panel.contactLoader.getRecentByNumber().containsKey("13700137000"));
        } finally {
            server.stop();
        }
    }

    private static List<String> numbers(ListView list) {
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            numbers.add(((ContactItem) list.getAdapter().getItem(i)).number);
        }
        return numbers;
    }
}
