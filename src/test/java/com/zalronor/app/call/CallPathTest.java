package com.zalronor.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.main.CallMethodActivity;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.util.CallDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.remote.IVoipService;
import alvoVan.max.remote.VoipServiceStub;
import alvoVan.max.voip.VoipProxy;
import localserver.LocalServer;
import localserver.Store;
import zalronor.max.voip.VoipService;

/** Dialling from the dial path: a SIP call through the VoIP service, and a call-back through the server. */
@RunWith(RobolectricTestRunner.class)
public class CallPathTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private LocalServer server;
	private Activity panel;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13700000001", "secret");
		UserSession.setAccount(account.account);
		UserSession.setPassword(account.password);
		UserSession.setSipServer("127.0.0.1");
		UserSession.setStunServer("127.0.0.1");
		UserSession.setSipPort(5060);
		// on Wi-Fi
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		panel = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The host's part for the VoIP service: the APK's native library where the installer puts it,
	 * the service created, and its binder given to whoever binds it; a fresh process has not bound yet.
	 */
	private IVoipService startVoipService() throws Exception {
		File lib = new File(app.getFilesDir().getParent(), "lib/" + VoipService.jniLibName);
		lib.getParentFile().mkdirs();
		lib.createNewFile();
		VoipService service = Robolectric.buildService(VoipService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoipService.class),
				service.onBind(new Intent()));
		ReflectionHelpers.setStaticField(VoipProxy.class, "bound", false);
		return VoipServiceStub.asInterface(service.onBind(new Intent()));
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		assertTrue(condition.call());
	}

	@Test
	public void sipCallReachesTheInCallScreenTalksAndHangsUp() throws Exception {
		final IVoipService voip = startVoipService();
		new VoipProxy(new Handler()); // as the main screen does when it opens
		waitFor(() -> voip.isInCall()); // registered with the SIP server
		MaxApplication.callMode = 275; // VoIP on Wi-Fi and 3G

		CallDispatcher.dialNumber(panel, "13800138000");
		Intent started = shadowOf(panel).getNextStartedActivity();
		assertEquals(HBInCallActivity.class.getName(), started.getComponent().getClassName());
		final HBInCallActivity inCall = Robolectric.buildActivity(HBInCallActivity.class, started).setup().get();
		final TextView state = (TextView) inCall.findViewById(R.id.MaxCallingText);
		assertEquals("正在呼叫", state.getText().toString());

		waitFor(() -> state.getText().toString().startsWith("通话中")); // the stand-in answers the call
		assertTrue(voip.hasActiveCall());

		inCall.findViewById(R.id.declineCallButton).performClick();
		assertTrue(inCall.isFinishing());
		waitFor(() -> !voip.hasActiveCall());
	}

	@Test
	public void callModeChosenOnTheDialTabIsKeptAndTheNextCallGoesThatWay() throws Exception {
		MaxApplication.callMode = 275;
		MaxVoipDialPanel dial = Robolectric.buildActivity(MaxVoipDialPanel.class).setup().get();
		dial.findViewById(R.id.free_friend_view).performClick();
		dial.callModeView.findViewById(R.id.callus).performClick();
		dial.callModeView.findViewById(R.id.call_mode_ok).performClick();
		assertEquals("回拨", ((TextView) dial.findViewById(R.id.free_friend_view)).getText().toString());
		MaxApplication.readCallMethod(app); // as the next start reads it
		assertEquals(273, MaxApplication.callMode);

		for (int key : new int[] {R.id.one_layout, R.id.three_layout, R.id.eight_layout, R.id.zero_layout, R.id.zero_layout,
				R.id.one_layout, R.id.three_layout, R.id.eight_layout, R.id.zero_layout, R.id.zero_layout, R.id.zero_layout, R.id.callBtn}) {
			dial.findViewById(key).performClick();
		}
		Intent started = shadowOf(dial).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), started.getComponent().getClassName());
		final HBCallBackView view = Robolectric.buildActivity(HBCallBackView.class, started).setup().get();
		waitFor(() -> view.findViewById(R.id.callback_rings).getVisibility() == View.VISIBLE);
		assertEquals("系统正在回拨", view.callingText.getText().toString());
		assertEquals(Boolean.FALSE, HBSettingsApp.loadSetting(app, "play_sound_switch", true)); // it rings once
		assertEquals(1, server.getStore().find(UserSession.getAccount()).calls.size());
	}

	@Test
	public void pushPollOfTheVoipServiceCountsTheNewNotices() throws Exception {
		startVoipService();
		app.sendBroadcast(new Intent("pushnews").setPackage(app.getPackageName()));
		waitFor(() -> MaxApplication.getMessageCount("push") == 1); // the welcome notice
		assertEquals("1", MaxApplication.getPushParams()); // the next poll asks for newer ones only
	}

	@Test
	public void callMethodScreenSwitchTakesOverFromTheChoosersMode() {
		app.getSharedPreferences("callMethod", Context.MODE_PRIVATE).edit().putInt("call_mode", 273).commit();
		CallMethodActivity screen = Robolectric.setupActivity(CallMethodActivity.class);
		screen.findViewById(R.id.wifi_redirect_layout).performClick(); // VoIP on Wi-Fi
		assertEquals(274, MaxApplication.callMode);
		MaxApplication.readCallMethod(app);
		assertEquals(274, MaxApplication.callMode);
	}

	@Test
	public void callBackWithTooLowABalanceIsRefused() throws Exception {
		Store.Account account = server.getStore().find(UserSession.getAccount());
		account.balance = 0;
		account.present = 0;
		MaxApplication.callMode = 273; // call-back

		CallDispatcher.dialNumber(panel, "13800138000");
		Intent started = shadowOf(panel).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), started.getComponent().getClassName());
		final HBCallBackView view = Robolectric.buildActivity(HBCallBackView.class, started).setup().get();
		waitFor(() -> view.progressImage.getAnimation() != null); // the progress mark moves

		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ProgressDialog prompt = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("您的余额已不足，立即充值优惠多，充得多送更多，马上充值？", shadowOf(prompt).getMessage().toString());
		assertFalse(view.isFinishing());
		assertTrue(account.calls.isEmpty());
	}
}
