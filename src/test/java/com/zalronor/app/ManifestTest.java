package com.zalronor.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest answers the intents the code expects from outside (the app's own start is not needed here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestTest {
	private static String resolve(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		return info == null ? null : info.activityInfo.name;
	}

	@Test
	public void dialOfTelNumberOpensSplash() {
		assertEquals("com.zalronor.app.HBMain", resolve(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086"))));
	}

	@Test
	public void contactRowOfOwnMimeTypeOpensHandler() {
		Context app = RuntimeEnvironment.getApplication();
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://com.android.contacts/data/1"), app.getString(R.string.mimeType));
		assertEquals("com.zalronor.app.contact.HandleContentActivity", resolve(view));
	}
}
