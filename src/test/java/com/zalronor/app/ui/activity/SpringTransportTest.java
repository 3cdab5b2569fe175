package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.call.HBCallBackView;
import com.zalronor.app.call.InviteTest;
import com.zalronor.app.service.LoopCallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserInfoRequest;
import localserver.LocalServer;
import localserver.Store;

/** The spring-festival call: a city's line chosen, the repeated call started and stopped. */
@RunWith(RobolectricTestRunner.class)
public class SpringTransportTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13700000034", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
		UserInfoRequest login = new UserInfoRequest(null, account.account, 2, "123456");
		login.run();
		MaxApplication.getInstance().setLoginRequest(login);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aCityLineIsCalledAgainUntilStopped() throws Exception {
		SpringTransportApp app = Robolectric.buildActivity(SpringTransportApp.class).setup().get();
		app.findViewById(R.id.change_btn).performClick();
		ListView cities = (ListView) ((ViewGroup) app.cityDialog.findViewById(android.R.id.content)).getChildAt(0);
		cities.performItemClick(null, 1, 1);
		assertEquals("上海    02195105105", ((EditText) app.findViewById(R.id.phoneText)).getText().toString());
		((EditText) app.findViewById(R.id.phoneText)).setText("13800138000");
		app.findViewById(R.id.switchTransportImg).performClick();

		app.findViewById(R.id.call_btn).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("13800138000", started.getStringExtra("phone_number"));
		assertTrue(started.getBooleanExtra("call_way", false));
		assertFalse(started.getBooleanExtra("response_way", true));

		ServiceController<LoopCallService> service = Robolectric.buildService(LoopCallService.class, started)
				.create().startCommand(0, 1);
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
			Intent call = shadowOf(service.get()).getNextStartedActivity();
			assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
			assertEquals("13800138000", call.getStringExtra("PHONE"));
		}

		app.findViewById(R.id.stop_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void aCitysLandlineReachesTheCallBack() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SpringTransportApp app = Robolectric.buildActivity(SpringTransportApp.class).setup().get();
		app.findViewById(R.id.change_btn).performClick();
		ListView cities = (ListView) ((ViewGroup) app.cityDialog.findViewById(android.R.id.content)).getChildAt(0);
		cities.performItemClick(null, 0, 0); // 北京
		app.findViewById(R.id.call_btn).performClick();
		ServiceController<LoopCallService> service = Robolectric.buildService(LoopCallService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		Robolectric.buildActivity(HBCallBackView.class, shadowOf(service.get()).getNextStartedActivity()).setup();
		final Store.Account account = server.getStore().find(UserSession.getAccount());
		InviteTest.waitFor(() -> account.calls.size() == 1);
		assertEquals("01095105105", account.calls.get(0)[1]);
		service.destroy();
	}

	@Test
	public void anEmptyNumberIsRefused() {
		SpringTransportApp app = Robolectric.buildActivity(SpringTransportApp.class).setup().get();
		app.findViewById(R.id.call_btn).performClick();
		assertEquals("请输入号码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
