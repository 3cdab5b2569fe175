package com.zalronor.app.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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

/** A recharge card entered on the card screen goes to the server, which refuses it as unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000021", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void cardRechargeIsRefusedAsUnpaidAndTheBalanceStays() throws Exception {
		long balance = account.balance;
		HBHandFillApp app = Robolectric.buildActivity(HBHandFillApp.class, new Intent()
				.putExtra("CHARGE_TYPE", "1").putExtra("TITLE", "移动充值卡").putExtra("CHARGE_SELF", true)
				.putExtra("MONEY", "50")).setup().get();
		((EditText) app.findViewById(R.id.fill_cardnum)).setText("12345678901234567");
		((EditText) app.findViewById(R.id.fill_password)).setText("123456789012345678");
		app.findViewById(R.id.btn_right_txt).performClick();

		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == progress; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		TextView result = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals("充值未成功：订单未支付", result.getText().toString());
		assertEquals(balance, account.balance);
		assertEquals("refused", account.orders.get(account.orders.size() - 1)[3]);
	}
}
