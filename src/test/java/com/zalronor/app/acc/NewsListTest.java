package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.notice.Notice;
import alvoVan.max.request.MessageListRequest;
import localserver.LocalServer;

/** The notices the app fetched are listed by category, and a deleted one leaves the store. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		UserSession.setAccount(server.getStore().register("13700000005", "123456").account);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void fetchedNoticeIsListedAndCanBeDeleted() {
		new MessageListRequest(null, "0").run();
		HBNewsActivity news = Robolectric.buildActivity(HBNewsActivity.class, new Intent().putExtra("type", "text"))
				.setup().get();
		assertEquals("欢迎使用", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
		ListView list = (ListView) news.findViewById(R.id.pushListView);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertTrue(((TextView) row.findViewById(R.id.textView1)).getText().toString().startsWith("您的账号"));

		row.performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, EventLogger.getMessagesByType("text").size());
		assertTrue(news.isFinishing());
	}

	@Test
	public void aRecycledRowDoesNotKeepTheAvatarOfTheNoticeBefore() {
		new MessageListRequest(null, "0").run();
		HBNewsActivity news = Robolectric.buildActivity(HBNewsActivity.class, new Intent().putExtra("type", "text"))
				.setup().get();
		ColorDrawable loaded = new ColorDrawable(Color.RED);
		MaxApplication.getInstance().drawableCache.put("loaded.png", loaded);
		Notice notice = news.newsList.get(0);
		notice.setIcon("loaded.png");
		View row = news.adapter.getView(0, null, news.newsListView);
		notice.setIcon("not-yet-loaded.png");
		news.adapter.getView(0, row, news.newsListView);
		assertNotSame(loaded, ((ImageView) row.findViewById(R.id.imageView4)).getDrawable());
	}
}
