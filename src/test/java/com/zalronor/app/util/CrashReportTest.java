package com.zalronor.app.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.ExceptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;

import alvoVan.max.project.im.TestMaxApplication;

/** The application installs the crash handler; a crash is written to the crash file that the exception screen shows. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void crashIsWrittenAndShown() throws Exception {
		assertSame(CrashHandler.getInstance(), TestMaxApplication.appCrashHandler);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the handler took the storage folder of the first test of this JVM; the device's storage stays that folder
		File crashDir = new File(ReflectionHelpers.<String>getStaticField(CrashHandler.class, "crashDir"));
		crashDir.getParentFile().mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(crashDir.getParentFile().toPath());
		// uncaughtException ends the process after this step; the test runs the step alone
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		assertTrue((Boolean) handle.invoke(CrashHandler.getInstance(), new IllegalStateException("test crash")));

		ExceptionActivity screen = Robolectric.buildActivity(ExceptionActivity.class, new Intent()).setup().get();
		String log = ((TextView) screen.findViewById(R.id.message)).getText().toString();
		assertTrue(log, log.contains("java.lang.IllegalStateException: test crash"));
	}
}
