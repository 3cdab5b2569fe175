package com.zalronor.app.sys;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarex.PluginInterface;
import com.raltarex.PluginsBlankActivity;
import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;
import localserver.Store;
import zalronor.max.task.LoginTask;

/** The apps tab's own list from the server: web apps, the share entry and plugins. */
@RunWith(RobolectricTestRunner.class)
public class AppsListTest {

	private LocalServer server;
	private MaxApplication app;

	@Before
	public void signIn() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		app = MaxApplication.getInstance();
		Store.Account account = server.getStore().register("13900000031", null);
		UserSession.setAccount(account.account);
		UserSession.setPassword(account.password);
		server.getStore().apps.add(new String[] {"天气", "http://127.0.0.1/weather", "weather"});
		server.getStore().plugins.add(new String[] {"余额宝", "余额宝", "Main", "com.example.plugin", "1.0.0.2", "1"});
		server.getStore().pluginFiles.put("余额宝.jar", new byte[] {1, 2, 3});
	}

	@After
	public void stop() {
		server.stop();
	}

	private MaxAppScreen tab() throws Exception {
		ActivityController<MaxAppScreen> controller = Robolectric.buildActivity(MaxAppScreen.class).setup();
		controller.windowFocusChanged(true);
		MaxAppScreen tab = controller.get();
		// the server's list, not the plugins an earlier test left in PluginLoader's file
		for (int i = 0; i < 100 && tab.commonApps == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return tab;
	}

	private static View row(MaxAppScreen tab, String title) {
		LinearLayout list = (LinearLayout) tab.findViewById(R.id.common_apps_layout);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (title.equals(((TextView) list.getChildAt(i)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** A plugin that this host loads: the plugin loader finds its class through its parent, the app's. */
	public static final class Plugin implements PluginInterface {
		public String getVersion() {
			return "1.0.0.1";
		}

		public String getName() {
			return "理财";
		}

		public void setDexClassLoader(DexClassLoader loader) {
		}

		public void preparePlugin() {
		}

		public void performLaunch(Activity activity, Handler handler, View container, Bundle params) {
		}
	}

	@Test
	public void serversAppsOpenTheirPageAndTheShareEntryTheSharePanel() throws Exception {
		server.getStore().plugins.add(new String[] {"7", "彩票", "", "", "1.0.0.1", "2"});
		server.getStore().pluginFiles.put("7.html", "<html>彩票</html>".getBytes("UTF-8"));
		new LoginTask(null).run();
		MaxAppScreen tab = tab();

		row(tab, "天气").performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(HBMyInnerWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1/weather", page.getStringExtra("url"));

		row(tab, "彩票").performClick();
		page = shadowOf(app).getNextStartedActivity();
		assertEquals(HBMyInnerWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("<html>彩票</html>", new String(new URL(page.getStringExtra("url")).openStream().readAllBytes(), "UTF-8"));

		row(tab, MaxAppScreen.wxShareTitle).performClick();
		assertEquals(WXEntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pluginIsDownloadedFromTheServerBeforeItLoads() throws Exception {
		new LoginTask(null).run();
		MaxAppScreen tab = tab();

		row(tab, "余额宝").performClick();
		File file = new File(tab.getFilesDir(), "handbb/plugins/余额宝.jar");
		for (int i = 0; i < 100 && tab.loadingDialog.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
		// The file is no plugin this host can load: the screen says so instead of opening it.
		assertFalse(tab.loadingDialog.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pluginWhoseIdIsNotItsNameOpens() throws Exception {
		server.getStore().plugins.add(new String[] {"12", "理财", "AppsListTest$Plugin", "com.zalronor.app.sys", "1.0.0.1", "1"});
		server.getStore().pluginFiles.put("12.jar", new byte[] {1});
		new LoginTask(null).run();
		final MaxAppScreen tab = tab();

		row(tab, "理财").performClick();
		waitFor(() -> !tab.loadingDialog.isShowing());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PluginsBlankActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("理财", opened.getStringExtra("title"));
	}

	@Test
	public void withoutLoginAnItemOpensTheLoginScreen() throws Exception {
		MaxAppScreen tab = tab();

		row(tab, "天气").performClick();
		assertEquals(UserLoginApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
