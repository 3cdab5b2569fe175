package alvoVan.max.project.im;

import android.support.v4.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The host's part under Robolectric, which takes this class (Test + the manifest's application
 * class) in its place: the application starts as on a device, with its crash handler installed
 * (kept in appCrashHandler), but an exception of a thread left running by an earlier test is only
 * printed; the crash handler would end the process, which here is the whole test JVM.
 */
public class TestMaxApplication extends MaxApplication {

	public static Thread.UncaughtExceptionHandler appCrashHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		// FileProvider keeps the roots it read per authority, and each test has its own external storage.
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		appCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				System.err.println("uncaught in " + thread.getName() + ":");
				ex.printStackTrace();
			}
		});
	}
}
