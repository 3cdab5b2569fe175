package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import alvoVan.max.db.dao.AppConfig;
import localserver.LocalServer;

/** The network diagnosis runs its steps over the host's network and opens the result page. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
		if (info != null)
			shadowOf(cm).setNetworkInfo(info.getType(), info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.dns1 = 0x0101a8c0;
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
	}

	private static NetworkInfo wifi() {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
	}

	/** Taps start and waits for the result page; returns it. */
	private static AnalysisNetworkResultActivity diagnose() throws Exception {
		AnalysisNetworkActivity check = Robolectric.buildActivity(AnalysisNetworkActivity.class, new Intent()).setup().get();
		check.findViewById(R.id.start_check).performClick();
		Intent opened = null;
		for (int i = 0; i < 400 && opened == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			opened = shadowOf(check).getNextStartedActivity();
		}
		assertNotNull(((TextView) check.findViewById(R.id.progressText)).getText().toString(), opened);
		assertEquals("100", ((TextView) check.findViewById(R.id.progressText)).getText().toString());
		return Robolectric.buildActivity(AnalysisNetworkResultActivity.class, opened).setup().get();
	}

	private static String field(AnalysisNetworkResultActivity result, int id) {
		return ((TextView) result.findViewById(id)).getText().toString();
	}

	@Test
	public void wifiDiagnosisShowsEachStep() throws Exception {
		network(wifi());
		AnalysisNetworkResultActivity result = diagnose();
		assertTrue(field(result, R.id.result_nettype).endsWith("-->WIFI"));
		assertEquals("CONNECTED", field(result, R.id.result_netstate));
		assertEquals("127.*.*.1:" + server.getHttpPort(), field(result, R.id.result_serveraddress));
		assertEquals("192.168.1.1", field(result, R.id.result_dnsaddress));
		assertEquals("连接失败", field(result, R.id.result_openwangye));
		assertEquals("连接正常", field(result, R.id.result_connserver));
		assertEquals("连接正常", field(result, R.id.result_conncallserver));
	}

	@Test
	public void aFailingStepStillOpensTheResultPage() throws Exception {
		network(wifi());
		// the server's name resolves nowhere, so the server step throws
		AppConfig.serverBase = "http://nowhere.zalronor.example:1";
		AnalysisNetworkResultActivity result = diagnose();
		assertEquals("CONNECTED", field(result, R.id.result_netstate));
		assertEquals("未检测", field(result, R.id.result_serveraddress));
	}

	@Test
	public void noNetworkEndsAtOnce() throws Exception {
		network(null);
		AnalysisNetworkResultActivity result = diagnose();
		assertEquals("网络不可用", field(result, R.id.result_netstate));
		assertEquals("未检测", field(result, R.id.result_connserver));
	}
}
