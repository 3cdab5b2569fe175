package com.zalronor.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.ui.activity.WxPayActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** Paying online: UnionPay (an order, then the plug-in, which is backed out of) and WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePayTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000032", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	private static Intent pay(boolean self) {
		return new Intent().putExtra("CHARGE_SELF", self).putExtra("MONEY", "50");
	}

	@Test
	public void aUnionpayOrderIsMadeAndThePaymentBackedOutOf() throws Exception {
		HBUnionpayApp app = Robolectric.buildActivity(HBUnionpayApp.class, pay(true)).setup().get();
		app.findViewById(R.id.iv_right_btn).performClick();
		ShadowActivity.IntentForResult plugin = null;
		for (int i = 0; i < 100 && plugin == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			plugin = shadowOf(app).getNextStartedActivityForResult();
		}
		assertEquals(PayActivity.class.getName(), plugin.intent.getComponent().getClassName());
		String[] order = account.orders.get(account.orders.size() - 1);
		assertEquals(order[0], plugin.intent.getStringExtra("tn"));
		assertEquals("unpaid", order[3]);

		Activity payPlugin = Robolectric.buildActivity(PayActivity.class, plugin.intent).setup().get();
		shadowOf(app).receiveResult(plugin.intent, shadowOf(payPlugin).getResultCode(),
				shadowOf(payPlugin).getResultIntent());
		assertEquals("您已取消了本次支付", message());
	}

	@Test
	public void anotherAccountMustBeTyped() {
		HBUnionpayApp app = Robolectric.buildActivity(HBUnionpayApp.class, pay(false)).setup().get();
		app.findViewById(R.id.iv_right_btn).performClick();
		assertEquals("请输入要充值的账号", message());
	}

	@Test
	public void aUnionpayOrderForAnotherAccountIsThatAccounts() throws Exception {
		Store.Account other = server.getStore().register("13700000033", "654321");
		HBUnionpayApp app = Robolectric.buildActivity(HBUnionpayApp.class, pay(false)).setup().get();
		app.accountInput.setText(other.account);
		app.findViewById(R.id.iv_right_btn).performClick();
		for (int i = 0; i < 100 && other.orders.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("unionpay", other.orders.get(0)[1]);
		assertEquals(0, account.orders.size());
	}

	@Test
	public void weChatPayTellsThatWeChatIsNotInstalled() {
		WxPayActivity app = Robolectric.buildActivity(WxPayActivity.class, pay(true)).setup().get();
		assertEquals("50", ((TextView) app.findViewById(R.id.money)).getText().toString());
		app.findViewById(R.id.common_btn_right).performClick();
		assertEquals("您还没有安装微信，或您的微信版本不支持此功能，请在官网下载最新版微信。。。", message());
	}
}
