package com.zalronor.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/** The apps tab: pages of the app's features and the server's partner items. */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {

	private LocalServer server;

	@Before
	public void pointAtLocalServer() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
	}

	@After
	public void stop() {
		server.stop();
	}

	private ListAdapter firstPage() {
		MaxAppScreen tab = Robolectric.buildActivity(MaxAppScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewFlipper pages = (ViewFlipper) tab.findViewById(R.id.viewFlipper);
		assertEquals(1, pages.getChildCount());
		return ((GridView) pages.getChildAt(0)).getAdapter();
	}

	private static String title(ListAdapter page, int i) {
		return ((AppComponent) page.getItem(i)).getItem().getTitle();
	}

	@Test
	public void showsTheAppsFeatures() {
		ListAdapter page = firstPage();
		assertEquals(6, page.getCount());
		assertEquals(MaxAppScreen.downloadEarnTitle, title(page, 0));
		assertEquals(MaxAppScreen.shareRewardTitle, title(page, 5));
	}

	@Test
	public void switchedOffFeaturesAreLeftOut() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putBoolean("appWallEnabled", false).putBoolean("gameCenterEnabled", false).commit();
		ListAdapter page = firstPage();
		assertEquals(4, page.getCount());
		assertEquals(MaxAppScreen.messageCenterTitle, title(page, 0));
	}
}
