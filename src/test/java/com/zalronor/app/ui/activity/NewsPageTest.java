package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.project.im.notice.Notice;

/** A news notice opens its page in the in-app web view. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

	@Test
	public void newsItemOpensItsPage() throws Exception {
		HBNewsActivity news = Robolectric.buildActivity(HBNewsActivity.class, new Intent().putExtra("type", "news"))
				.setup().get();
		Notice notice = new Notice();
		notice.setTag("news");
		notice.setSender("每日新闻");
		// nothing listens on port 1: the page check fails at once and the page is loaded anyway
		notice.setUrl("http://127.0.0.1:1/news/1.html");
		new ItemClickListener(new NewsAdapter(news), notice).onClick(null);

		Intent opened = shadowOf(news).getNextStartedActivity();
		HBMyInnerWebView page = Robolectric.buildActivity(HBMyInnerWebView.class, opened).setup().get();
		for (int i = 0; i < 100 && shadowOf(page.webView).getLastLoadedUrl() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("http://127.0.0.1:1/news/1.html", shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("每日新闻", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
	}
}
