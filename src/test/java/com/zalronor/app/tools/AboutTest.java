package com.zalronor.app.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.DebugLog;
import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.FeedBackApp;
import com.zalronor.app.sys.HBInnerWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserInfoRequest;
import localserver.LocalServer;
import localserver.Store;

/** About: the version check against the server, help and feedback, and the agent id behind the logo. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13700000051", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
		UserSession.setPhoneNumber("13700000051");
		MaxApplication.getInstance().setLoginRequest(null);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void newerVersionOpensTheUpdatePage() {
		server.getStore().publish("605120000", "", new byte[10]);
		UserInfoRequest login = new UserInfoRequest(null, UserSession.getAccount());
		login.run();
		MaxApplication.getInstance().setLoginRequest(login);

		HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class, new Intent()).setup().get();
		assertEquals(View.VISIBLE, about.findViewById(R.id.newversion).getVisibility());
		assertEquals("5.1.2", ((TextView) about.findViewById(R.id.item_arrow_btn3)).getText().toString());
		about.findViewById(R.id.soft_update).performClick();
		Intent page = shadowOf(about).getNextStartedActivity();
		assertEquals(HBInnerWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(login.getUpdateUrl(), page.getStringExtra("durl"));
	}

	@Test
	public void checkAgainstTheServerSaysCurrent() throws Exception {
		HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class, new Intent()).setup().get();
		about.findViewById(R.id.soft_update).performClick();
		for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("当前版本已经是最新版本",
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void rowsOpenTheirScreensAndLogoTapsShowTheAgent() {
		UserSession.setPassword("");
		HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class, new Intent()).setup().get();
		about.findViewById(R.id.feed_back).performClick();
		assertEquals(FeedBackApp.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.help_center).performClick();
		assertEquals(HBHelpActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		for (int i = 0; i < 8; i++)
			about.findViewById(R.id.about_logo).performClick();
		assertEquals(View.VISIBLE, about.findViewById(R.id.agent_id).getVisibility());
	}

	@Test
	public void twoQuickTapsSwitchTheDebugLog() {
		UserSession.setPassword("");
		HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class, new Intent()).setup().get();
		boolean before = DebugLog.isEnabled();
		about.findViewById(R.id.helpContainer).performClick();
		about.findViewById(R.id.helpContainer).performClick();
		assertEquals(!before, DebugLog.isEnabled());
		about.findViewById(R.id.helpContainer).performClick();
		assertEquals(!before, DebugLog.isEnabled());
		DebugLog.setEnabled(before);

		about.findViewById(R.id.helpPanel).performClick();
		assertEquals(HBHelpActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.btn_call).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
	}
}
