package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.message.MessageItem;
import com.zalronor.app.message.PushTextItem;
import com.zalronor.app.tools.HBHelpActivity;
import com.zalronor.app.view.MaxPushDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.project.im.MaxApplication;

/** The push list: a message opens in the push dialog, whose reading reloads the list; a help notice opens the help pages. */
@RunWith(RobolectricTestRunner.class)
public class PushListTest {

	private static MessageItem push(int id, int type, String title, String text) {
		MessageItem item = new MessageItem(id, type, "", "", "2020-01-02 03:04:05");
		item.getContents().add(new PushTextItem(title, text));
		MaxApplication.getInstance().getPushMessages().add(item);
		return item;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aMessageOpensAndTheListFollows() {
		MessageItem first = push(1, 1, "通知", "明天维护");
		MaxPushActivity screen = Robolectric.buildActivity(MaxPushActivity.class, new Intent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.push_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("通知", ((TextView) row(list, 0).findViewById(R.id.push_item_title)).getText().toString());
		assertEquals("明天维护", ((TextView) row(list, 0).findViewById(R.id.push_item_message)).getText().toString());
		assertEquals("1月2日 03:04", ((TextView) row(list, 0).findViewById(R.id.push_item_time)).getText().toString());

		list.performItemClick(row(list, 0), 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(MaxPushDialog.class.getName(), opened.getComponent().getClassName());
		push(2, 1, "活动", "充值有礼");
		Robolectric.buildActivity(MaxPushDialog.class, opened).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.isRead());
		assertEquals(2, list.getAdapter().getCount());

		screen.findViewById(R.id.push_close).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aHelpNoticeOpensTheHelpPages() {
		MessageItem help = push(1, 5, "使用帮助", "如何拨打电话");
		MaxPushActivity screen = Robolectric.buildActivity(MaxPushActivity.class, new Intent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.push_list);
		list.performItemClick(row(list, 0), 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBHelpActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("帮助", opened.getStringExtra("title"));
		assertTrue(help.isRead());
	}
}
