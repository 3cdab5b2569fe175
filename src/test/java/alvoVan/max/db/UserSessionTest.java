package alvoVan.max.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import alvoVan.max.db.UserDataStore.UserSession;

/** The account store keeps a sign-in on disk across a restart, and sign-out removes it. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

	private static String storedFile(Application app) throws Exception {
		File file = new File(app.getDataDir(), "shared_prefs/user_session.xml");
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void accountSurvivesRestartUntilCleared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserSession.setAccount("80012345");
		UserSession.setPassword("pw1");
		UserSession.setPhoneNumber("13800138000");

		app.onCreate(); // the app starts again
		assertEquals("80012345", UserSession.getAccount());
		assertEquals("pw1", UserSession.getPassword());
		assertTrue(storedFile(app).contains("80012345"));

		UserSession.clear();
		app.onCreate();
		assertEquals("", UserSession.getAccount());
		assertEquals("", UserSession.getPhoneNumber());
		assertFalse(storedFile(app).contains("80012345"));
	}
}
