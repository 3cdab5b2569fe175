package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.acc.EditAccActivity;
import com.zalronor.app.acc.HBUpdateBg;
import com.zalronor.app.acc.UpdateName;
import com.zalronor.app.call.InviteTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;
import localserver.Store;
import zalronor.max.task.LoginTask;

/** The personal info page: the QQ number from the server, and the rows that open the editors and the chooser. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

	private LocalServer server;
	private Store.Account account;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		account = server.getStore().register("13700000061", "123456");
		UserSession.setAccount(account.account);
		UserSession.setPassword("123456");
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String qqShown(PersonalInfoActivity app, String until) throws InterruptedException {
		TextView qq = (TextView) app.findViewById(R.id.userinfo_qq_text);
		for (int i = 0; i < 100 && !qq.getText().toString().equals(until); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return qq.getText().toString();
	}

	@Test
	public void qqComesFromTheServerAndTheRowsOpenTheirEditors() throws Exception {
		PersonalInfoActivity app = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		assertEquals("添加QQ号码，账号更安全", qqShown(app, "添加QQ号码，账号更安全"));

		account.qq = "30003";
		app.findViewById(R.id.r_userinfo_qq).performClick();
		ShadowActivity shadow = shadowOf(app);
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(EditAccActivity.class.getName(), edit.getComponent().getClassName());
		app.onResume();
		assertEquals("30003", qqShown(app, "30003"));

		app.findViewById(R.id.r_userinfo_nick).performClick();
		assertEquals(UpdateName.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		app.findViewById(R.id.r_userinfo_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_bgPhoto).performClick();
		ShadowActivity.IntentForResult background = shadow.getNextStartedActivityForResult();
		assertEquals(HBUpdateBg.class.getName(), background.intent.getComponent().getClassName());
		assertEquals(107, background.requestCode);
	}

	@Test
	public void albumPictureIsCroppedUploadedAndNamedByTheLogin() throws Exception {
		PersonalInfoActivity app = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(app);
		app.findViewById(R.id.r_userinfo_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_FromAlbum).performClick();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		InviteTest.waitFor(() -> account.head != null);
		assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "temp.png").toPath()), account.head);

		// the next login names the picture, at the address the more tab loads it from
		new LoginTask(null).run();
		assertArrayEquals(account.head, new URL(MaxApplication.getInstance().getHeadUrl()).openStream().readAllBytes());
	}
}
