package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zalronor.app.LocalHost;
import com.zalronor.app.download.HBDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.LoginRequest2;
import localserver.LocalServer;

/** The internal actions as the app broadcasts them: each reaches the server or the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class SpecialIntentBroadcastTest {

	private LocalServer server;
	private String url;
	private Application app;

	@Before
	public void startServer() throws Exception {
		server = new LocalServer();
		url = LocalHost.prepare(server);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop();
	}

	private String toastAfter(String action) throws Exception {
		ShadowToast.reset();
		app.sendBroadcast(new Intent(action));
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signCountsOneDayAndRefusesASecondSignIn() throws Exception {
		LoginRequest2 reg = new LoginRequest2("13800000031", null, "device");
		reg.run();
		UserSession.setAccount(reg.account);
		UserSession.setPassword(reg.pwd);

		assertEquals("签到成功，已连续签到1天", toastAfter("internal.intent.action.SIGN"));
		assertEquals("今天已经签到过了", toastAfter("internal.intent.action.SIGN"));
	}

	@Test
	public void newDiscountShowsTheNewestOfTheCatalogue() throws Exception {
		LoginRequest2 reg = new LoginRequest2("13800000032", null, "device");
		reg.run();
		UserSession.setAccount(reg.account);
		UserSession.setPassword(reg.pwd);

		assertEquals("充值满100元送20元通话费", toastAfter("internal.intent.action.NEW_DISCOUNT"));
	}

	@Test
	public void downloadFetchesTheFileFromTheServer() throws Exception {
		app.sendBroadcast(new Intent("internal.intent.action.DOWNLOAD").putExtra("url", url + "/files/notepad.apk")
				.putExtra("appname", "记事本"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(HBDownloadService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(HBDownloadService.class, started).create().startCommand(0, 1);
		File file = new File(Environment.getExternalStorageDirectory(), "download/notepad.apk");
		for (int i = 0; i < 100 && !file.isFile(); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(200);
		assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("notepad.apk"));
	}

	@Test
	public void gameWallOffersTheGameCentreWhenItIsNotInstalled() throws Exception {
		app.sendBroadcast(new Intent("internal.intent.action.GAME_WALL"));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(url + "/gamesdown/com.meltezo.game/weldatia2.1.1.apk", started.getStringExtra("url"));
	}
}
