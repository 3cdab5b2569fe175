package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.db.DatabaseManager;
import localserver.LocalServer;

/** A lottery page of the settings is loaded once its address answers; one that does not answer with a page says so. */
@RunWith(RobolectricTestRunner.class)
public class LotteryPageTest {

	private LocalServer server;
	private String base;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		base = LocalHost.prepare(server);
		ContentValues values = new ContentValues();
		values.put("lottryRegister", base + "/lottery/register.jsp");
		// the local server answers 404 under /download/ for a package it does not have
		values.put("lottryLogin", base + "/download/login.jsp");
		new DatabaseManager().update("HBSystem", values, null, null);
	}

	@After
	public void stop() {
		server.stop();
	}

	private static HBMyInnerWebView open(String url) throws Exception {
		HBMyInnerWebView page = Robolectric.buildActivity(HBMyInnerWebView.class,
				new Intent().putExtra("url", url).putExtra("title", "彩票")).setup().get();
		for (int i = 0; i < 60 && shadowOf(page.webView).getLastLoadedUrl() == null
				&& ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return page;
	}

	@Test
	public void answeringPageIsLoaded() throws Exception {
		HBMyInnerWebView page = open(base + "/lottery/register.jsp");
		assertEquals(base + "/lottery/register.jsp", shadowOf(page.webView).getLastLoadedUrl());
		page.findViewById(R.id.toolbar_back).performClick();
		assertEquals(true, page.isFinishing());
	}

	@Test
	public void missingPageIsNotLoaded() throws Exception {
		HBMyInnerWebView page = open(base + "/download/login.jsp");
		assertEquals("您的网络不给力啊!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page.webView).getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.progress_layout).getVisibility());
	}
}
