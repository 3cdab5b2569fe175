package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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

import localserver.LocalServer;
import localserver.Store;

/** Password recovery on its screen: the phone's account is named, and on OK its password comes back. */
@RunWith(RobolectricTestRunner.class)
public class GetPasswordTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Waits for the dialog that follows the one shown. */
	private static Dialog next(Dialog shown) throws InterruptedException {
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == shown; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void recoveryGivesTheAccountsPassword() throws Exception {
		Store.Account account = server.getStore().register("13700000022", "654321");
		HBGetPasswordApp app = Robolectric.buildActivity(HBGetPasswordApp.class,
				new Intent().putExtra("INPUT_PHONE", "13700000022")).setup().get();
		app.findViewById(R.id.btn_right_txt).performClick();

		AlertDialog ask = (AlertDialog) next(app.submitDialog);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog found = next(app.submitDialog);
		assertEquals("密码已找回\n账号：" + account.account + "\n密码：654321",
				((TextView) found.findViewById(android.R.id.message)).getText().toString());
	}
}
