package com.zalronor.app.sys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.UserInfoRequest;
import localserver.LocalServer;
import localserver.Store;

/** The update screen downloads the newer version that the server names and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The update screen opened with what the login names. */
	private HBSysSoftUpdateApp open() {
		Store.Account account = server.getStore().register("13700000041", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
		UserInfoRequest login = new UserInfoRequest(null, account.account);
		login.run();
		Intent intent = new Intent().putExtra("new_version", login.getUpdateVersion()).putExtra("pinfo", login.getUpdateInfo())
				.putExtra("key", "").putExtra("url", login.getUpdateUrl());
		return Robolectric.buildActivity(HBSysSoftUpdateApp.class, intent).setup().get();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		byte[] apk = new byte[5000];
		apk[0] = 'P';
		apk[4999] = 'K';
		server.getStore().publish("605120000", "更快的接通", apk);
		HBSysSoftUpdateApp screen = open();
		assertEquals("新版本功能介绍：更快的接通", ((TextView) screen.findViewById(R.id.new_info)).getText().toString());
		screen.findViewById(R.id.btn_right_txt).performClick();

		Application app = RuntimeEnvironment.getApplication();
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(app).getNextStartedActivity();
		}
		Thread.interrupted();
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		File file = new File(Environment.getExternalStorageDirectory(), install.getData().getLastPathSegment());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void aFailedDownloadSaysSo() throws Exception {
		server.getStore().publish("605120000", "更快的接通", new byte[5000]);
		HBSysSoftUpdateApp screen = open();
		server.stop();
		screen.findViewById(R.id.btn_right_txt).performClick();
		String text = "";
		for (int i = 0; i < 100 && !text.equals("下载失败，请稍后重试"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
			text = message == null ? "" : message.getText().toString();
		}
		Thread.interrupted();
		assertEquals("下载失败，请稍后重试", text);
	}

	@Test
	public void noNewerVersionSaysSo() {
		HBSysSoftUpdateApp screen = open();
		screen.findViewById(R.id.btn_right_txt).performClick();
		assertEquals("当前版本已经是最新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
				.getText().toString());
	}
}
