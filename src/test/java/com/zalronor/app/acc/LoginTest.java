package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.util.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.LoginRequest2;
import localserver.LocalServer;

/** Logging in on the login screen: only a password the server accepts signs the account in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private LocalServer server;
	private LoginRequest2 reg;

	@Before
	public void startServer() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		reg = new LoginRequest2("13800000012", null, "device");
		reg.run();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void logIn(UserLoginApp app, String account, String password) throws Exception {
		((EditText) app.findViewById(R.id.user_alias_edit)).setText(account);
		((EditText) app.findViewById(R.id.user_password_edit)).setText(password);
		app.findViewById(R.id.login_button).performClick();
		for (int i = 0; i < 100 && (app.progressDialog.isShowing() || !app.isFinishing() && ShadowAlertDialog.getLatestAlertDialog() == null); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void wrongPasswordShowsTheServersErrorAndKeepsNoAccount() throws Exception {
		UserLoginApp app = Robolectric.buildActivity(UserLoginApp.class).setup().get();

		logIn(app, reg.account, reg.pwd + "0");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码错误", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
		assertEquals("", UserSession.getAccount());

		logIn(app, reg.account, reg.pwd);
		assertEquals(reg.account, UserSession.getAccount());
		assertEquals(reg.pwd, UserSession.getPassword());
	}

	@Test
	public void forgottenPasswordComesBackAndSignsTheAccountIn() throws Exception {
		UserLoginApp app = Robolectric.buildActivity(UserLoginApp.class).setup().get();
		((EditText) app.findViewById(R.id.user_alias_edit)).setText("13800000012");
		app.findViewById(R.id.forgot_pwd_link).performClick();
		LoadingDialog wait = app.progressDialog;
		for (int i = 0; i < 100 && app.progressDialog == wait; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		app.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 100 && !app.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(reg.account, UserSession.getAccount());
		assertEquals(reg.pwd, UserSession.getPassword());
	}
}
