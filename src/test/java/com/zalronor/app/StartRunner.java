package com.zalronor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zalronor.app.util.DialSearchTest;

import alvoVan.max.project.im.MaxApplication;
import localserver.LocalServer;

/**
 * README's start command (-Dzalronor.start=main, or =tel:NUMBER for a DIAL start): the local server
 * in-process with the settings pointed at it, the application from the manifest, then the screen
 * the manifest names for the launcher (or DIAL) intent, HBMain. The main looper runs; each screen a
 * screen asks for is started as the host would, and each is printed with its visible texts; then each
 * tab of the main screen's bottom bar is tapped and printed.
 * Skipped in the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

	@Test
	public void start() throws Exception {
		String start = System.getProperty("zalronor.start");
		Assume.assumeTrue(start != null);
		LocalServer server = new LocalServer();
		String url = LocalHost.prepare(server);
		MaxApplication app = MaxApplication.getInstance();
		// the phone's own call log and contacts, empty
		Robolectric.setupContentProvider(DialSearchTest.RowsProvider.class, "call_log");
		Robolectric.setupContentProvider(DialSearchTest.RowsProvider.class, "com.android.contacts");

		Intent intent = start.startsWith("tel:") ? new Intent(Intent.ACTION_DIAL, Uri.parse(start))
				: new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		System.out.println("application: " + app.getClass().getName() + ", local server " + url);
		// the screen the manifest names for the intent (HBMain), as the launcher or the dialer finds it
		ResolveInfo first = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
		Activity screen = open(intent.setClassName(app, first.activityInfo.name));
		screen = settle(app, screen, 4000);
		// then the user's part: each tab of the main screen's bottom bar in turn
		if (screen.findViewById(R.id.call_layout) != null) {
			for (int tab : new int[] {R.id.myfriend_layout, R.id.sms_layout, R.id.more_layout, R.id.call_layout}) {
				System.out.println("-- tap on the bottom bar: " + screen.getResources().getResourceEntryName(tab));
				screen.findViewById(tab).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
				shadowOf(Looper.getMainLooper()).idle();
				print(screen);
				settle(app, screen, 1000);
			}
		}
		server.stop();
	}

	/** Runs the main looper and starts each screen asked for until none is asked for a while; returns the last. */
	private static Activity settle(MaxApplication app, Activity screen, long quiet) throws Exception {
		long quietUntil = System.currentTimeMillis() + quiet;
		while (System.currentTimeMillis() < quietUntil) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				screen = open(next);
				quietUntil = System.currentTimeMillis() + 3000;
			}
			Thread.sleep(50);
		}
		return screen;
	}

	/** Starts the screen the intent names, as the host does, and prints it. */
	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		print(activity);
		return activity;
	}

	private static void print(Activity screen) {
		System.out.println("== screen: " + screen.getClass().getName());
		if (screen instanceof ActivityGroup && ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity() != null) {
			System.out.println("   tab: " + ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity().getClass().getName());
		}
		printTexts(screen.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
