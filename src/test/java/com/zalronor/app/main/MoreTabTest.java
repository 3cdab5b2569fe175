package com.zalronor.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.HBAccServices;
import com.zalronor.app.acc.HBQueryBalance;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.ui.activity.PersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;
import localserver.Store;
import zalronor.max.task.LoginTask;

/** The more tab's ui helpers: level and score from the server, its header entries, the avatar picker. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	private LocalServer server;
	private PersonalScreen tab;

	@Before
	public void signIn() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		Store.Account account = server.getStore().register("13900000041", null);
		account.level = 3;
		UserSession.setAccount(account.account);
		UserSession.setPassword(account.password);
		new LoginTask(null).run();
		tab = Robolectric.buildActivity(PersonalScreen.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void levelAndScoreComeFromTheServer() throws Exception {
		TextView level = (TextView) tab.findViewById(R.id.vip_id);
		for (int i = 0; i < 100 && !"白金VIP".equals(level.getText().toString()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("白金VIP", level.getText().toString());
		assertEquals("0", ((TextView) tab.findViewById(R.id.score_text)).getText().toString());
		assertEquals("3", UserSession.getUserLevel());
	}

	@Test
	public void headerEntriesOpenBalanceAndPersonalInfo() {
		ShadowActivity shadow = shadowOf(tab);
		tab.findViewById(R.id.person_header_balance).performClick();
		assertEquals(HBQueryBalance.class.getName(), shadowOf(MaxApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());

		tab.findViewById(R.id.pop_window_order_all).performClick();
		ShadowActivity.IntentForResult info = shadow.getNextStartedActivityForResult();
		assertEquals(PersonalInfoActivity.class.getName(), info.intent.getComponent().getClassName());
		assertEquals(263, info.requestCode);

		tab.findViewById(R.id.person_info_selector).performClick();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.person_menu_layout).getVisibility());
	}

	@Test
	public void avatarComesFromTheCameraIntoAFileOrFromTheGallery() {
		tab.findViewById(R.id.head_layout).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.photo_album).performClick();
		assertEquals("没有找到相机，不能拍照", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		shadowOf(tab.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera", "camera.Capture"));
		IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(tab.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera", "camera.Capture"), capture);
		tab.findViewById(R.id.head_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(104, camera.requestCode);
		assertNotNull(tab.photoUri);

		tab.findViewById(R.id.head_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_camera).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals(105, gallery.requestCode);
	}

	private View menuItem(String label) {
		return tab.findViewById(R.id.person_menu_layout).findViewWithTag(label);
	}

	@Test
	public void menuOpensRechargeMemberServicesAndSettings() {
		tab.findViewById(R.id.person_info_selector).performClick();

		menuItem("充值").performClick();
		Intent fill = shadowOf(MaxApplication.getInstance()).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), fill.getComponent().getClassName());
		assertEquals(true, fill.getBooleanExtra("CHARGE_SELF", false));

		menuItem("会员").performClick();
		assertEquals(HBVipServices.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		menuItem("设置").performClick();
		ShadowActivity.IntentForResult settings = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(HBAccServices.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(0, settings.requestCode);
	}

	@Test
	public void activityIsFetchedThenItsPageOpens() throws Exception {
		menuItem("活动").performClick();
		for (int i = 0; i < 100 && tab.shareObj == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent page = shadowOf(tab).getNextStartedActivity();
		assertEquals(HBMyInnerWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(true, page.getStringExtra("url").startsWith(tab.shareObj.getUrl() + "?acinfo="));
	}
}
