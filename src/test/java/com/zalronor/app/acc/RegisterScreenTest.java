package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;

/** The registration screen registers the typed number through the app's request, once the terms are ticked. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		UserRegisterApp.agreementChecked = false;
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void registersTheNumberOnceTheTermsAreTicked() throws Exception {
		UserRegisterApp register = Robolectric.buildActivity(UserRegisterApp.class).setup().get();
		((EditText) register.findViewById(R.id.regedit_phone_edit)).setText("13700000002");
		register.findViewById(R.id.manually_register).performClick();
		Thread.sleep(300);
		assertNull(server.getStore().find("13700000002"));

		register.findViewById(R.id.server_check_box).performClick();
		register.findViewById(R.id.manually_register).performClick();
		for (int i = 0; i < 100 && !register.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(register.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals(server.getStore().find("13700000002").account, UserSession.getAccount());
	}
}
