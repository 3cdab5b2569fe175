package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.call.InviteTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** 查询流量 set-up: the carrier chosen, then the brand picked and marked for the account on the local server. */
@RunWith(RobolectricTestRunner.class)
public class CarrierTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000041", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static Intent brandStep(int carrierCode) {
		return new Intent().putExtra("province", "广东").putExtra("carrierCode", carrierCode);
	}

	private static int checkOf(ListView list, int row) {
		return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.itemCheckBox)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theChosenCarrierGoesOnToTheBrandStep() {
		HBCxllActivity screen = Robolectric.buildActivity(HBCxllActivity.class, new Intent().putExtra("province", "广东")).setup().get();
		screen.findViewById(R.id.rl_cnc).performClick();
		screen.findViewById(R.id.rl_mobile).performClick();
		assertTrue(screen.findViewById(R.id.rl_mobile).isSelected());
		assertFalse(screen.findViewById(R.id.rl_cnc).isSelected());
		screen.findViewById(R.id.btn_save).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBOperatorsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("广东", next.getStringExtra("province"));
		assertEquals("中国移动", next.getStringExtra("carrierBrand"));
		assertEquals(1, next.getIntExtra("carrierCode", 0));
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPickedBrandIsTickedAndMarkedForTheAccount() throws Exception {
		final HBOperatorsActivity screen = Robolectric.buildActivity(HBOperatorsActivity.class, brandStep(1)).setup().get();
		screen.findViewById(R.id.brandSelector).performClick();
		ListView list = (ListView) screen.brandPopup.findViewById(R.id.brandList);
		list.layout(0, 0, 480, 800);
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("动感地带", screen.inputView.getText().toString());
		assertFalse(screen.brandPopup.isShowing());

		// the next list ticks the brand picked before, and a new pick moves the tick
		screen.findViewById(R.id.brandSelector).performClick();
		list = (ListView) screen.brandPopup.findViewById(R.id.brandList);
		list.layout(0, 0, 480, 800);
		assertEquals(R.drawable.check_on, checkOf(list, 1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(R.drawable.check_off, checkOf(list, 1));
		assertEquals(R.drawable.check_on, checkOf(list, 0));
		assertEquals("全球通", screen.inputView.getText().toString());

		screen.findViewById(R.id.brandSelector).performClick();
		screen.brandPopup.findViewById(R.id.brandCancel).performClick();
		assertFalse(screen.brandPopup.isShowing());

		screen.findViewById(R.id.actionBtn).performClick();
		InviteTest.waitFor(() -> screen.isFinishing());
		assertArrayEquals(new String[] {"广东", "1", "全球通"}, account.carrier);
	}

	@Test
	public void aBrandOfAnotherCarrierIsRefusedWithTheServersWord() throws Exception {
		final HBOperatorsActivity screen = Robolectric.buildActivity(HBOperatorsActivity.class, brandStep(1)).setup().get();
		screen.inputView.setText("世界风");
		screen.findViewById(R.id.actionBtn).performClick();
		InviteTest.waitFor(() -> "请选择中国移动的品牌".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertNull(account.carrier);
		screen.findViewById(R.id.backBtn).performClick();
		assertTrue(screen.isFinishing());
	}
}
