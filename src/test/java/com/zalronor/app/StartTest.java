package com.zalronor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.call.MaxContactApp;
import com.zalronor.app.call.MaxVoipDialPanel;
import com.zalronor.app.contact.ContactSyncManager;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.main.PersonalScreen;
import com.zalronor.app.sys.MaxAppScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;
import zalronor.max.PushService;
import zalronor.max.data.prefs.LevelStore;

/**
 * The start: splash, first run, the main screen's Back and its tabs, against the local server
 * (the settings row points every server at it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private LocalServer server;
	private MaxApplication app;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		app = MaxApplication.getInstance();
		BackgroundTaskManager.getInstance().shutdown();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** Runs the main looper until a screen asks for the next one (the splash's timer is a thread of its own). */
	private Intent nextStarted() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Waits for a background reply and lets its handler run. */
	private void settle(BackgroundTask task) throws InterruptedException {
		for (int i = 0; i < 100 && (task == null || !task.isFinished()); i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void signIn() {
		localserver.Store.Account account = server.getStore().register("13900000001", null);
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("acc", account.account).putString("pwd", account.password).commit();
		UserSession.setAccount(account.account);
		UserSession.setPassword(account.password);
	}

	private HBMainScreen mainScreen() {
		return Robolectric.buildActivity(HBMainScreen.class).setup().get();
	}

	@Test
	public void splashHandsOnToMainScreenWithDialTab() throws Exception {
		signIn();
		Activity splash = Robolectric.buildActivity(HBMain.class, launcher()).setup().get();

		Intent next = nextStarted();
		assertEquals(HBMainScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("1", LevelStore.getLaunchCount());
		HBMainScreen main = Robolectric.buildActivity(HBMainScreen.class, next).setup().get();
		assertTrue(main.getLocalActivityManager().getActivity("call") instanceof MaxVoipDialPanel);
		boolean pushStarted = false;
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			pushStarted |= service.getComponent() != null && PushService.class.getName().equals(service.getComponent().getClassName());
		}
		assertTrue(pushStarted);
	}

	@Test
	public void firstRunRegistersWithTheDeviceNumber() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setLine1Number("+8613800138001");
		Robolectric.buildActivity(HBMain.class, launcher()).setup();

		settle(BackgroundTaskManager.getInstance().getTask("auto_register"));
		assertEquals(server.getStore().find("13800138001").account, UserSession.getAccount());
		assertEquals("13800138001", UserSession.getPhoneNumber());
		assertEquals(HBMainScreen.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void firstRunWithoutNumberOpensRegistration() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Robolectric.buildActivity(HBMain.class, launcher()).setup();
		Robolectric.buildActivity(HBMainScreen.class, nextStarted()).setup();

		assertEquals(UserRegisterApp.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("", UserSession.getAccount());
	}

	@Test
	public void firstStartWithAnAccountAddsTheAppsEntryToThePhonesContacts() throws Exception {
		signIn();
		mainScreen();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ContactSyncManager.hasAccount(app));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		signIn();
		HBMainScreen main = mainScreen();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		main.dispatchKeyEvent(back);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(back);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void bottomBarOpensEachTab() throws Exception {
		signIn();
		HBMainScreen main = mainScreen();
		int[] tabs = {R.id.myfriend_layout, R.id.sms_layout, R.id.more_layout};
		Class<?>[] screens = {MaxContactApp.class, MaxAppScreen.class, PersonalScreen.class};
		for (int i = 0; i < tabs.length; i++) {
			MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
			main.findViewById(tabs[i]).dispatchTouchEvent(up);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}
}
