package com.zalronor.app.ui.fill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.tools.HBShowTipsApp;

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

/** Bank transfer: the accounts to pay into, and the notice of a transfer made. */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000033", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String message(Dialog before) throws InterruptedException {
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void theAccountsToPayIntoAreListed() throws Exception {
		HBTransAccApp app = Robolectric.buildActivity(HBTransAccApp.class, new Intent().putExtra("MONEY", "100"))
				.setup().get();
		app.findViewById(R.id.transacc_info).performClick();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		Activity info = Robolectric.buildActivity(HBTransAcckInfoApp.class, next).setup().get();
		ListView list = (ListView) info.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("转账账户信息", ((TextView) info.findViewById(R.id.tv_page_title)).getText().toString());
	}

	@Test
	public void aWayOfTransferIsToldOnTheTipsScreen() throws Exception {
		HBTransAccApp app = Robolectric.buildActivity(HBTransAccApp.class, new Intent()).setup().get();
		app.findViewById(R.id.transacc_phone).performClick();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(HBShowTipsApp.class.getName(), next.getComponent().getClassName());
		assertEquals("电话银行转账", next.getStringExtra("title"));
		assertEquals("拨打银行电话银行，转账到下列任一账户，再发送转账通知。", next.getStringExtra("key"));
	}

	@Test
	public void aTransferNoticeIsSentAndKept() throws Exception {
		HBTransAccApp app = Robolectric.buildActivity(HBTransAccApp.class, new Intent().putExtra("MONEY", "100"))
				.setup().get();
		app.findViewById(R.id.transacc_notice).performClick();
		HBSendTransMessageApp notice = Robolectric.buildActivity(HBSendTransMessageApp.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("100", ((EditText) notice.findViewById(R.id.transmessage_amount)).getText().toString());

		notice.findViewById(R.id.common_btn_right).performClick();
		assertEquals("您还没有选择转入的银行，请选择转账的银行。", message(null));

		notice.findViewById(R.id.transmessage_ccb).performClick();
		Dialog shown = ShadowDialog.getLatestDialog();
		notice.findViewById(R.id.common_btn_right).performClick();
		assertEquals("转账通知已收到，款项到账后为账号" + account.account + "充值100元", message(ShadowDialog.getLatestDialog()));
		String[] order = account.orders.get(account.orders.size() - 1);
		assertEquals("transfer:CCB", order[1]);
		assertEquals("notified", order[3]);
	}
}
