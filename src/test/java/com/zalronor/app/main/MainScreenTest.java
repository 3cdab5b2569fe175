package com.zalronor.app.main;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalronor.app.BackgroundTaskManager;
import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.download.HBDownloadService;
import com.zalronor.app.fill.HBFillListApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;
import localserver.Store;

/** The main screen's own work after its login: news, notices, the update's download, the shake popup. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private LocalServer server;
	private Store.Account account;
	private MaxApplication app;

	@Before
	public void signIn() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		app = MaxApplication.getInstance();
		BackgroundTaskManager.getInstance().shutdown();
		account = server.getStore().register("13900000021", null);
		UserSession.setAccount(account.account);
		UserSession.setPassword(account.password);
	}

	@After
	public void stop() {
		server.stop();
	}

	private boolean noticed(String content) {
		for (Object notice : app.notices.toArray()) {
			if (content.equals(((alvoVan.max.project.im.notice.Notice) notice).getContent())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loginBringsTheNewsAndTheNotices() throws Exception {
		server.getStore().news(account, "充值送话费");
		server.getStore().notice(account, "1", "系统", "通知", "欢迎");
		final HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();

		waitFor(() -> main.newsView != null && noticed("欢迎"));
		assertEquals("充值送话费", ((TextView) main.newsView.findViewById(R.id.news_text)).getText().toString());
		assertEquals(View.VISIBLE, main.loadingView.getVisibility());
		assertTrue(noticed("欢迎"));

		main.newsView.findViewById(R.id.news_charge).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
		assertEquals(View.GONE, main.loadingView.getVisibility());
	}

	@Test
	public void newerVersionIsOfferedAndDownloadedOnce() throws Exception {
		server.getStore().publish("604113099", "新版本", new byte[] {1});
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
		waitFor(() -> app.getLoginRequest() != null);
		main.onResume();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(main.downloadPopup.isShowing());
		main.downloadPopup.getContentView().findViewById(R.id.download_popup_ok).performClick();
		assertFalse(main.downloadPopup.isShowing());
		Intent download = null;
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			if (HBDownloadService.class.getName().equals(service.getComponent().getClassName())) {
				download = service;
			}
		}
		assertEquals("http://127.0.0.1:" + server.getHttpPort() + "/download/604113099.apk", download.getStringExtra("url"));
		assertNull(app.getUpdateInfo());
	}

	@Test
	public void sameVersionOffersNoDownload() throws Exception {
		server.getStore().publish("604113010", "", new byte[] {1});
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();
		waitFor(() -> app.getLoginRequest() != null);
		main.onResume();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(main.downloadPopup);
	}

	@Test
	public void shakingShowsThePopupThatLeadsToRecharge() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class).setup().get();

		for (float x : new float[] {0, 0, 60}) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 0}).build());
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();

		PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "shakePopup"), "popup");
		assertNotNull(popup);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertFalse(popup.isShowing());
		assertEquals(HBFillListApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
