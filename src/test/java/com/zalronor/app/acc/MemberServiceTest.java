package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** The member service screens: paying for a service from the balance, and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000003", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void waitFor(View view) throws InterruptedException {
		for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String answer() throws InterruptedException {
		Dialog shown = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == shown; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
	}

	/** Orders friend weather with the pay item of that row; returns the result screen it opens. */
	private static OpenningBussineeResult order(int row) throws Exception {
		HBWeatherBussiness weather = Robolectric.buildActivity(HBWeatherBussiness.class,
				new Intent().putExtra("isweather", true)).setup().get();
		LinearLayout modes = (LinearLayout) weather.findViewById(R.id.payment_mode);
		waitFor(weather.findViewById(R.id.pay_layout));
		assertEquals(3, modes.getChildCount());
		modes.getChildAt(row).performClick();
		weather.findViewById(R.id.btn_pay).performClick();
		Intent result = null;
		for (int i = 0; i < 100 && result == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			result = shadowOf(weather).getNextStartedActivity();
		}
		assertTrue(weather.isFinishing());
		return Robolectric.buildActivity(OpenningBussineeResult.class, result).setup().get();
	}

	private static String text(OpenningBussineeResult page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void friendWeatherIsPaidFromTheBalanceUntilItRunsOut() throws Exception {
		OpenningBussineeResult page = order(0);
		assertTrue(text(page, R.id.use_info).startsWith("好友天气开通成功"));
		assertEquals("确定", text(page, R.id.contfirm_text));
		assertTrue(account.services.containsKey("13"));

		page = order(2);
		assertEquals("余额不足，请先充值", text(page, R.id.use_info));
		page.findViewById(R.id.confirm_btn).performClick();
		assertEquals(com.zalronor.app.fill.HBFillListApp.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aServiceOfTheMemberListComesByItsId() throws Exception {
		HBWeatherBussiness screen = Robolectric.buildActivity(HBWeatherBussiness.class,
				new Intent().putExtra("BUSINID", "1")).setup().get();
		waitFor(screen.findViewById(R.id.pay_layout));
		assertEquals("去电显号", ((TextView) screen.findViewById(R.id.tv)).getText().toString());
	}

	@Test
	public void phoneIsBoundWithTheCheckCode() throws Exception {
		BindNewPhoneNumber bind = Robolectric.buildActivity(BindNewPhoneNumber.class).setup().get();
		((EditText) bind.findViewById(R.id.newnumber)).setText("13900000009");
		((EditText) bind.findViewById(R.id.accoun_pwd)).setText("123456");
		bind.findViewById(R.id.btn_getcaptcha).performClick();
		waitFor(bind.findViewById(R.id.step2));
		assertTrue(!bind.findViewById(R.id.btn_getcaptcha).isEnabled());

		((EditText) bind.findViewById(R.id.account_checkcode)).setText("123456");
		bind.findViewById(R.id.btn_finish).performClick();
		TextView bound = (TextView) bind.findViewById(R.id.bindno);
		for (int i = 0; i < 100 && !bound.getText().toString().equals("13900000009"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("13900000009", UserSession.getPhoneNumber());
		assertEquals("13900000009", account.phone);
	}
}
