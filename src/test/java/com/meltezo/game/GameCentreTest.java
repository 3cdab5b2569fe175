package com.meltezo.game;

import static com.zalronor.app.call.InviteTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.controller.mygame.LocalGameRepository;
import com.meltezo.game.controller.net.background.AppInstallReceiver;
import com.meltezo.game.controller.net.background.ReportStateTask;
import com.meltezo.game.controller.net.background.UpdateVersionReceiver;
import com.meltezo.game.controller.net.background.WeldatiaInitService;
import com.meltezo.game.ui.GameDetailActivity;
import com.meltezo.game.ui.GameSnopshotActivity;
import com.meltezo.game.ui.GameSpecialActivity;
import com.meltezo.game.ui.view.HeaderView;
import com.meltezo.game.ui.view.PullToRefreshListView;
import com.zalronor.app.LocalHost;
import com.zalronor.app.SecondGameActivity;
import com.zalronor.app.download.HBDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;

/** The game centre's screens started with their intents, and its receivers and service as the host runs them. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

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

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void zoneListsTheGamesDownloadsOneAndFilesItsInstall() throws Exception {
		GameSpecialActivity zone = Robolectric.buildActivity(GameSpecialActivity.class,
				new Intent(app, GameSpecialActivity.class).putExtra("GAMEINFO", "1")).setup().get();
		final ListView list = ((PullToRefreshListView) zone.findViewById(id(zone, "gamelist_listview"))).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals(3, list.getAdapter().getCount()); // header and two games
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("拼图", ((TextView) row.findViewById(id(zone, "tv_game_item_name"))).getText().toString());

		final Button download = (Button) row.findViewById(id(zone, "btn_game_item_download"));
		assertEquals("下载", download.getText().toString());
		download.performClick();
		final File apk = new File(Environment.getExternalStorageDirectory(), "download/puzzle.apk");
		waitFor(() -> new DownloadTaskManager(app).getTask("202").getState() == 2);
		assertTrue(apk.isFile());
		assertEquals(ReportStateTask.STATE_INSTALLED.intValue(), new DownloadTaskManager(app).getTask("202").getReportState());

		// the host reports the install: the game joins the user's games
		install("com.example.puzzle");
		new AppInstallReceiver().onReceive(app, new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.puzzle")));
		assertEquals(Arrays.asList("com.example.puzzle"), new LocalGameRepository(app).packages());
		View again = list.getAdapter().getView(2, null, list);
		assertEquals("打开", ((Button) again.findViewById(id(zone, "btn_game_item_download"))).getText().toString());
	}

	@Test
	public void tryNowFetchesTheGameCentreFromTheServerOfTheSettings() throws Exception {
		SecondGameActivity offer = Robolectric.buildActivity(SecondGameActivity.class).setup().get();
		offer.findViewById(id(offer, "lijitiyan")).performClick();
		Robolectric.buildService(HBDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		waitFor(() -> "1".equals(app.getSharedPreferences("meltezoApkDownload", Context.MODE_PRIVATE).getString("status", "0")));
		assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme()); // the installer may read it
		assertArrayEquals(Files.readAllBytes(new File("stubs/catalogue/files/weldatia2.1.1.apk").toPath()),
				Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "download/weldatia2.1.1.apk").toPath()));
	}

	@Test
	public void detailShowsTheGameOrSaysItIsNotThere() throws Exception {
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(app, GameDetailActivity.class).putExtra("gameCd", "201")).setup().get();
		final TextView name = (TextView) detail.findViewById(id(detail, "tv_game_detail_name"));
		waitFor(() -> name.getText().length() > 0);
		assertEquals("象棋", name.getText().toString());
		assertEquals("安装", ((Button) detail.findViewById(id(detail, "btn_game_detail_download"))).getText().toString());

		final GameDetailActivity missing = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(app, GameDetailActivity.class).putExtra("gameCd", "999")).setup().get();
		final TextView waiting = (TextView) missing.findViewById(id(missing, "waiting_loading"));
		waitFor(() -> "游戏详情加载失败".equals(waiting.getText().toString()));
		assertEquals("游戏详情加载失败", waiting.getText().toString());
	}

	@Test
	public void snapshotsShowEachPictureWithADot() {
		GameSnopshotActivity shots = Robolectric.buildActivity(GameSnopshotActivity.class,
				new Intent(app, GameSnopshotActivity.class).putStringArrayListExtra("imgUrls",
						new ArrayList<String>(Arrays.asList("", ""))).putExtra("postion", 1)).setup().get();
		assertEquals(2, ((ViewFlipper) shots.findViewById(id(shots, "vf_snopshot"))).getChildCount());
		assertEquals(2, ((android.widget.LinearLayout) shots.findViewById(id(shots, "ll_snopshot"))).getChildCount());
	}

	@Test
	public void headerRecommendsTheCataloguesGamesAndShowsNoAd() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		HeaderView header = new HeaderView(host);
		header.onCreate(new Intent());
		final GridView grid = (GridView) header.findViewById(id(host, "gv_recommend_game"));
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(View.GONE, header.findViewById(id(host, "wanke_ad_autoscrollview")).getVisibility());
	}

	@Test
	public void updateNoticeShowsItsMessageAndNothingWhenEmpty() {
		ShadowToast.reset();
		UpdateVersionReceiver.getInstance().onReceive(app, new Intent().putExtra("msg", ""));
		assertEquals(null, ShadowToast.getLatestToast());
		UpdateVersionReceiver.getInstance().onReceive(app, new Intent().putExtra("msg", "游戏中心有新版本"));
		assertEquals("游戏中心有新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installCheckReportsAnInstalledGameActive() throws Exception {
		DownloadTaskManager tasks = new DownloadTaskManager(app);
		Robolectric.buildActivity(GameSpecialActivity.class,
				new Intent(app, GameSpecialActivity.class).putExtra("GAMEINFO", "1")).setup();
		new com.meltezo.game.controller.download.DownloadController(app).startDownload(null,
				"http://127.0.0.1:" + server.getHttpPort() + "/files/chess.apk", "com.example.chess", "201", "象棋", "");
		waitFor(() -> new DownloadTaskManager(app).getTask("201") != null && new DownloadTaskManager(app).getTask("201").getState() == 2);
		install("com.example.chess");

		WeldatiaInitService service = Robolectric.buildService(WeldatiaInitService.class,
				new Intent(app, WeldatiaInitService.class).putExtra("key", 102)).create().startCommand(0, 1).get();
		waitFor(() -> tasks.getTask("201").getReportState() == ReportStateTask.STATE_ACTIVE);
		assertEquals(ReportStateTask.STATE_ACTIVE.intValue(), tasks.getTask("201").getReportState());
		service.onDestroy();
	}
}
