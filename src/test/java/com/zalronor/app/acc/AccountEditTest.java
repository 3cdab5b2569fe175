package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** The signed-in account's own screens: password, balance, nickname, signature, QQ and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditTest {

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

	/** Taps the view, then runs the main looper until the screen closes or a message shows; returns the message. */
	public static String tap(Activity app, int id) throws InterruptedException {
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		app.findViewById(id).performClick();
		for (int i = 0; i < 100 && !app.isFinishing() && (ShadowAlertDialog.getLatestAlertDialog() == shown
				|| ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == shown || latest instanceof ProgressDialog ? null : ((TextView) latest.findViewById(android.R.id.message)).getText().toString();
	}

	private static void type(Activity app, int id, String text) {
		((EditText) app.findViewById(id)).setText(text);
	}

	@Test
	public void passwordChangesOnlyWhenBothNewOnesMatchAndTheOldOneHolds() throws Exception {
		HBAccUpdatePwdApp app = Robolectric.buildActivity(HBAccUpdatePwdApp.class).setup().get();
		type(app, R.id.new_pwd, "222222");
		type(app, R.id.renew_pwd, "333333");
		assertEquals("您输入的修改密码不一致，请核对后再修改。", tap(app, R.id.ok_btn));

		UserSession.setPassword("999999");
		type(app, R.id.renew_pwd, "222222");
		assertEquals("密码错误", tap(app, R.id.ok_btn));
		assertEquals("123456", account.password);

		UserSession.setPassword("123456");
		assertEquals("密码修改成功", tap(app, R.id.ok_btn));
		assertEquals("222222", account.password);
		assertEquals("222222", UserSession.getPassword());
		assertTrue(app.isFinishing());
	}

	@Test
	public void balanceShowsTheServersFigures() throws Exception {
		server.getStore().credit(account, 1250, "test");
		HBQueryBalance app = Robolectric.buildActivity(HBQueryBalance.class).setup().get();
		TextView money = (TextView) app.findViewById(R.id.money);
		for (int i = 0; i < 100 && money.getText().toString().equals("获取中"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("12.50元", money.getText().toString());
		assertEquals(account.account, ((TextView) app.findViewById(R.id.account)).getText().toString());
		assertEquals(app.userTypeNames[HBQueryBalance.toUserTypeIndex(account.level)],
				((TextView) app.findViewById(R.id.level)).getText().toString());
	}

	@Test
	public void nicknameAndSignatureAreSavedOnTheServerAndKept() throws Exception {
		UpdateName name = Robolectric.buildActivity(UpdateName.class).setup().get();
		type(name, R.id.set_nickname, " ");
		assertEquals("昵称不能为空，请重新输入", tap(name, R.id.ok_btn));
		type(name, R.id.set_nickname, "小明");
		tap(name, R.id.ok_btn);
		assertTrue(name.isFinishing());
		assertEquals("小明", account.nickname);
		assertEquals("小明", UserSession.getNickname());

		UpdateSignature sign = Robolectric.buildActivity(UpdateSignature.class,
				new Intent().putExtra("sign", "")).setup().get();
		type(sign, R.id.sign_text, "好好学习");
		tap(sign, R.id.btn_right_txt);
		assertEquals("好好学习", account.sign);
		assertEquals("好好学习", UserSession.getSignature());
	}

	@Test
	public void qqIsReadFromTheServerAndSaved() throws Exception {
		account.qq = "10001";
		EditAccActivity app = Robolectric.buildActivity(EditAccActivity.class,
				new Intent().putExtra("qq", "")).setup().get();
		EditText qq = (EditText) app.findViewById(R.id.edittext_accqq);
		for (int i = 0; i < 100 && qq.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("10001", qq.getText().toString());
		qq.setText("20002");
		tap(app, R.id.btn_right_txt);
		assertTrue(app.isFinishing());
		assertEquals("20002", account.qq);
	}

	@Test
	public void feedbackNeedsATypeAndReachesTheServer() throws Exception {
		FeedBackApp app = Robolectric.buildActivity(FeedBackApp.class).setup().get();
		type(app, R.id.edit_content, "打不通");
		assertEquals("请选择问题类型", tap(app, R.id.btn_right_txt));

		app.optionLayouts[0].performClick();
		tap(app, R.id.btn_right_txt);
		assertTrue(app.isFinishing());
		assertEquals("电话打不通:打不通", account.feedback.get(0));
	}
}
