package com.norvarel.jifenqiang;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvarel.jifenqiang.download.DownloadService;
import com.norvarel.jifenqiang.model.AppInfo;
import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.sys.MaxAppScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import localserver.LocalServer;

/** The offer wall opened from the apps tab: the catalogue's apps, an app's detail, its download. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	private LocalServer server;
	private Application app;

	@Before
	public void startServer() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	private <T extends Activity> T next(Class<T> type) {
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	private JiFenQiangActivity openWall() throws Exception {
		MaxAppScreen tab = Robolectric.buildActivity(MaxAppScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView page = (GridView) ((ViewFlipper) tab.findViewById(R.id.viewFlipper)).getChildAt(0);
		page.getAdapter().getView(0, null, page).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final JiFenQiangActivity wall = next(JiFenQiangActivity.class);
		waitFor(() -> ((ViewGroup) wall.findViewById(id(wall, "innerLayout"))).getChildCount() > 0);
		return wall;
	}

	private static ViewGroup rows(JiFenQiangActivity wall) {
		ViewGroup inner = (ViewGroup) wall.findViewById(id(wall, "innerLayout"));
		return inner.getChildCount() == 0 ? inner : (ViewGroup) ((ViewGroup) inner.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void wallListsTheCatalogueAndDownloadsAnAppFromItsDetail() throws Exception {
		JiFenQiangActivity wall = openWall();
		ViewGroup rows = rows(wall);
		assertEquals(3, rows.getChildCount());
		assertEquals("天气", ((TextView) rows.getChildAt(1).findViewById(id(wall, "tv_app_name"))).getText().toString());

		rows.getChildAt(1).findViewById(id(wall, "app_item")).performClick();
		final JiFenQiangDetailActivity detail = next(JiFenQiangDetailActivity.class);
		waitFor(() -> detail.currentApp != null);
		assertEquals("天气", ((TextView) detail.findViewById(id(detail, "tv_app_name"))).getText().toString());
		Button action = (Button) detail.findViewById(id(detail, "btn_app_download"));
		assertEquals("下载", action.getText().toString());

		action.performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		final File apk = new File(Environment.getExternalStorageDirectory(), "download/weather.apk");
		waitFor(() -> "马上安装".equals(action.getText().toString()));
		assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("weather.apk"));

		// once installed, the download manager lists it among the user's apps
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.weather";
		shadowOf(app.getPackageManager()).installPackage(installed);
		detail.findViewById(id(detail, "downloadImg")).performClick();
		DownloadManagerActivity manager = next(DownloadManagerActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout mine = (LinearLayout) manager.findViewById(id(manager, "myApp_list"));
		assertEquals(1, mine.getChildCount());
		assertEquals("天气", ((TextView) mine.getChildAt(0).findViewById(id(manager, "myapp_name"))).getText().toString());
	}

	@Test
	public void gridAndListTemplatesShowTheCatalogueAsTheServerNamesThem() throws Exception {
		server.setWallTemplate("21");
		JiFenQiangActivity wall = openWall();
		ViewGroup inner = (ViewGroup) wall.findViewById(id(wall, "innerLayout"));
		assertEquals(3, ((GridView) inner.getChildAt(0)).getAdapter().getCount());

		server.setWallTemplate("11");
		wall = openWall();
		inner = (ViewGroup) wall.findViewById(id(wall, "innerLayout"));
		ListView list = (ListView) inner.getChildAt(0);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("免费下载", ((TextView) row.findViewById(id(wall, "tv_app_download"))).getText().toString());
		row.findViewById(id(wall, "tv_app_download")).performClick();
		assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void trialServiceKeepsItsAppsOverARestartAndFinishesARunningOnesTrial() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.notepad";
		shadowOf(app.getPackageManager()).installPackage(installed);
		ActivityManager.RunningTaskInfo running = new ActivityManager.RunningTaskInfo();
		running.topActivity = running.baseActivity = new ComponentName("com.example.notepad", "com.example.notepad.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(running));
		AppInfo notepad = new AppInfo();
		notepad.appId = notepad.softId = 101;
		notepad.packageName = "com.example.notepad";
		notepad.appName = "记事本";

		Robolectric.buildService(JiFenQiangService.class, new Intent(app, JiFenQiangService.class).putExtra("AppBean", notepad))
				.create().startCommand(0, 1);
		// the restarted service reads the app back from its database; either one's check may finish the trial
		JiFenQiangService restarted = Robolectric.buildService(JiFenQiangService.class).create().get();
		assertEquals("com.example.notepad", ((AppInfo) restarted.appBeans.get(0)).packageName);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("已完成记事本的体验，积分奖励服务暂不可用，未发放奖励", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void explanationOpensFromTheWallAndCloses() throws Exception {
		JiFenQiangActivity wall = openWall();
		View explain = wall.findViewById(id(wall, "to_explain"));
		explain.performClick();
		ExplainActivity explanation = next(ExplainActivity.class);
		explanation.findViewById(id(explanation, "img_explain_return")).performClick();
		assertTrue(explanation.isFinishing());
	}

	@Test
	public void detailOfAnAppTheServerHasNotCloses() throws Exception {
		app.sendBroadcast(new Intent("internal.intent.action.APP_DETAIL").putExtra("appid", "999"));
		shadowOf(Looper.getMainLooper()).idle();
		final JiFenQiangDetailActivity detail = next(JiFenQiangDetailActivity.class);
		waitFor(() -> detail.isFinishing());
		assertTrue(detail.isFinishing());
	}
}
