package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/**
 * The automatic registration: the registration SMS is sent, the server is asked for the account it
 * made, and when the countdown ends the screen closes signed in, or gives way to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoRegisterTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		UserRegisterApp.agreementChecked = true;
	}

	@After
	public void stop() {
		server.stop();
		UserRegisterApp.agreementChecked = false;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void theDevicesNumberRegistersBySms() throws Exception {
		shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony()).setLine1Number("13700000071");
		UserRegisterApp app = Robolectric.buildActivity(UserRegisterApp.class).setup().get();
		assertEquals("13700000071", ((EditText) app.findViewById(R.id.regedit_phone_edit)).getText().toString());

		app.findViewById(R.id.auto_register).performClick();
		String sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
		server.getStore().smsReceived.put(sms.substring(2), "13700000071");
		app.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
		for (int i = 0; i < 200 && "".equals(UserSession.getPassword()); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		Store.Account account = server.getStore().find("13700000071");
		assertEquals(account.account, UserSession.getAccount());
		assertEquals(account.password, UserSession.getPassword());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(63));
		assertTrue(app.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
	}

	@Test
	public void withoutAnAnswerTheFormComesBack() throws Exception {
		shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
		UserRegisterApp app = Robolectric.buildActivity(UserRegisterApp.class).setup().get();
		app.findViewById(R.id.auto_register).performClick();
		app.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
		ShadowLooper.idleMainLooper();
		assertTrue(app.autoRegisterDialog.isShowing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("自动注册失败，请手动注册!", shadowOf(app.autoRegisterDialog).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(app.autoRegisterDialog.isShowing());
		assertFalse(app.isFinishing());
		assertEquals("", UserSession.getAccount());
	}
}
