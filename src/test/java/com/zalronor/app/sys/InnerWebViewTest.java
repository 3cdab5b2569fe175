package com.zalronor.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A server item of the apps tab opens its page in the app's web view, with reload, back and downloads. */
@RunWith(RobolectricTestRunner.class)
public class InnerWebViewTest {

	@Test
	public void pageLoadsAndItsControlsWork() {
		Intent intent = new Intent().putExtra("title", "活动").putExtra("url", "http://127.0.0.1:1/act.html");
		HBInnerWebView page = Robolectric.buildActivity(HBInnerWebView.class, intent).setup().get();
		assertEquals("http://127.0.0.1:1/act.html", shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

		page.findViewById(R.id.refresh).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.progress).getVisibility());
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());

		shadowOf(page.webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/a.zip", "", "", "", 1);
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:1/a.zip", browser.getDataString());

		page.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(page.isFinishing());
	}
}
