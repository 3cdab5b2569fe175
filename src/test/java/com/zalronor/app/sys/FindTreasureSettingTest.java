package com.zalronor.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;

/** The treasure settings list the server's items; leaving them unchanged reports no change. */
@RunWith(RobolectricTestRunner.class)
public class FindTreasureSettingTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void serverListIsShownAndBackReportsNoChange() throws Exception {
		FindTreasureSettingActivity settings = Robolectric.buildActivity(FindTreasureSettingActivity.class, new Intent())
				.setup().get();
		assertTrue(MaxApplication.getInstance().settingOpened);
		for (int i = 0; i < 100 && settings.adapter == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(settings.adapter);
		assertEquals(0, settings.status);
		settings.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
	}
}
