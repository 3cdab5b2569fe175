package com.zalronor.app.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.ui.fill.HBOtherFillApp;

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

/** The recharge list: the server's offers, the ways to pay, and the other cards it takes. */
@RunWith(RobolectricTestRunner.class)
public class RechargeListTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000031", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Intent next(Activity activity) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	private static String message(Dialog before) throws InterruptedException {
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** The row of the layout whose text is the label. */
	private static View row(Activity activity, int layoutId, String label) {
		LinearLayout layout = (LinearLayout) activity.findViewById(layoutId);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View item = layout.getChildAt(i);
			if (label.equals(((TextView) item.findViewById(R.id.set_txt)).getText().toString())) {
				return item.findViewById(R.id.setBtn_layout);
			}
		}
		throw new AssertionError(label);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void anOfferOfTheServerIsPaidByTheCardChosen() throws Exception {
		HBFillListApp list = open(HBFillListApp.class, new Intent().putExtra("CHARGE_SELF", true));
		LinearLayout offers = (LinearLayout) list.findViewById(R.id.setlayout_1);
		for (int i = 0; i < 100 && offers.getChildCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, offers.getChildCount());
		row(list, R.id.setlayout_1, "充50元").performClick();
		Intent payStep = next(list);
		assertEquals(HBFillListApp.class.getName(), payStep.getComponent().getClassName());

		HBFillListApp pay = open(HBFillListApp.class, payStep);
		row(pay, R.id.setlayout_2, "移动充值卡").performClick();
		Bundle card = next(pay).getExtras();
		assertEquals("1", card.getString("CHARGE_TYPE"));
		assertEquals("50", card.getString("MONEY"));
		assertEquals("F50", card.getString("fnid"));
	}

	@Test
	public void withoutAnAccountTheListClosesWithAHint() throws Exception {
		HBFillListApp list = open(HBFillListApp.class, new Intent().putExtra("CHARGE_SELF", true));
		UserSession.setPassword("");
		list.findViewById(R.id.iv_right_btn).performClick();
		assertEquals("您还没登录，请返回登录后再充值！", message(null));
		assertEquals(true, list.isFinishing());
	}

	@Test
	public void anotherCardIsEnteredByItsFieldsAndRefusedAsUnpaid() throws Exception {
		HBFillListApp pay = open(HBFillListApp.class, new Intent().putExtra("CHARGE_SELF", true)
				.putExtra("target", (java.io.Serializable) null));
		row(pay, R.id.setlayout_2, "更多充值卡").performClick();
		HBOtherFillApp other = open(HBOtherFillApp.class, next(pay));
		row(other, R.id.fill_other_list, "电信充值卡").performClick();
		HBHandFillApp form = open(HBHandFillApp.class, next(other));
		LinearLayout fields = (LinearLayout) form.findViewById(R.id.fill_other_fields);
		assertEquals(3, fields.getChildCount());

		((EditText) fields.getChildAt(0)).setText("1231000000000000000");
		form.findViewById(R.id.common_btn_right).performClick();
		assertEquals("卡号两次的输入匹配，请重新输入。", message(null));
		((EditText) fields.getChildAt(1)).setText("1231000000000000000");
		Dialog shown = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.common_btn_right).performClick();
		assertEquals("您输入的内容不完整，请重新输入。", message(shown));

		((EditText) fields.getChildAt(2)).setText("123456789012345678");
		shown = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.common_btn_right).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("充值未成功：订单未支付", message(progress));
		String[] order = account.orders.get(account.orders.size() - 1);
		assertEquals("refused", order[3]);
	}

	@Test
	public void noOtherCardForAnotherAccount() throws Exception {
		HBFillListApp pay = open(HBFillListApp.class, new Intent().putExtra("CHARGE_SELF", false)
				.putExtra("target", (java.io.Serializable) null));
		row(pay, R.id.setlayout_2, "更多充值卡").performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("暂无可为他人充值的卡类", message(progress));
		assertNull(shadowOf(pay).getNextStartedActivity());
	}
}
