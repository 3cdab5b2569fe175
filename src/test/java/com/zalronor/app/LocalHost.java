package com.zalronor.app;

import android.content.ContentValues;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.request.MessageListRequest;
import alvoVan.max.db.dao.ConversationDao;
import alvoVan.max.db.dao.EventLogger;
import localserver.LocalServer;

/**
 * The host's part for running the app under Robolectric: the settings row pointed at a local
 * server, and the one check of Android 15 that Robolectric cannot answer when the main screen
 * starts its tabs (LocalActivityManager).
 */
public final class LocalHost {

	/**
	 * Points every server of the settings at the local server, by a host name as the operator's
	 * are (the test JVM's hosts file gives it to 127.0.0.1), and returns its address.
	 */
	public static String prepare(LocalServer server) throws Exception {
		return prepare(server, 0);
	}

	/** The same with the IM server on the given port (0 = any free port). */
	public static String prepare(LocalServer server, int imPort) throws Exception {
		String url = "http://local.zalronor.example:" + server.start(0, imPort);
		ContentValues values = new ContentValues();
		for (String host : new String[] {"v", "d", "c", "reg", "sns", "contact", "talk"}) {
			values.put(host + "MastDomain", url);
			values.put(host + "SlaveDomain", url);
		}
		values.put("uploadDomain", url);
		new DatabaseManager().update("HBSystem", values, null, null);
		// each test's application has its own files: the message stores open its database afresh
		for (Class<?> dao : new Class<?>[] {EventLogger.class, ConversationDao.class})
			ReflectionHelpers.setStaticField(dao, "database", new DatabaseManager());
		// a notices fetch of an earlier test, still retrying its stopped server, holds back no new one
		ReflectionHelpers.setStaticField(MessageListRequest.class, "running", true);
		AppConfig.load(RuntimeEnvironment.getApplication());
		sandboxActivitiesOff();
		return url;
	}

	/**
	 * Android 15 asks, for each activity it starts itself (as LocalActivityManager does for the
	 * tabs), whether it is an SDK-sandbox activity; Robolectric's package manager cannot answer, so
	 * that check (flag sandbox_activity_sdk_based_context) is turned off, as on a device without
	 * the SDK sandbox.
	 */
	public static void sandboxActivitiesOff() throws Exception {
		final Object flags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		Object off = Proxy.newProxyInstance(FeatureFlags.class.getClassLoader(), new Class<?>[] {FeatureFlags.class},
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("sandboxActivitySdkBasedContext")) {
							return Boolean.FALSE;
						}
						return method.invoke(flags, args);
					}
				});
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", off);
	}
}
