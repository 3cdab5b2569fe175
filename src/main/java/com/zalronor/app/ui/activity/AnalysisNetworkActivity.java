package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronor.app.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import alvoVan.max.db.dao.AppConfig;

/**
 * The network diagnosis: the start button runs NetworkDetectTask, which collects the network type
 * and state, the SIM, the DNS and the server's address and probes the web page, the login server
 * and the call server, each step moving the progress; at 100 DiagnosisHandler opens
 * AnalysisNetworkResultActivity. The server is the login server of the settings (AppConfig).
 */
public class AnalysisNetworkActivity extends Activity {

	static Uri preferredApnUri = Uri.parse("content://telephony/carriers/preferapn");
	/** The SIM's operator on a mobile network: 0 China Mobile, 1 China Unicom, 2 China Telecom, 3 unknown. */
	static int operatorType;

	volatile boolean running;
	boolean started;
	Handler handler = new DiagnosisHandler(this);
	NetworkDetectTask detectTask;
	TextView progressText;
	ImageView analysisImage;
	Animation rotateAnimation;

	volatile int startProgress;
	volatile int endProgress;
	InetAddress localInetAddress;
	ConnectivityManager connectivityManager;
	NetworkInfo activeNetworkInfo;
	InetAddress serverInetAddress;
	DhcpInfo dhcpInfo;
	String serverHost;
	String serverSuffix;

	String ipAddress;
	String simType;
	String netType;
	String netState;
	String serverAddress;
	String dnsAddress;
	String serverDomain;
	String connServer;
	String openWebPage;
	String connCallServer;

	/** Whether a GET of the address is answered with HTTP 200. */
	static String checkUrl(String urlStr) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			int status = conn.getResponseCode();
			conn.disconnect();
			if (status == HttpURLConnection.HTTP_OK)
				return "连接正常";
		} catch (IOException e) {
		}
		return "连接失败";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checknet_activity);
		progressText = (TextView) findViewById(R.id.progressText);
		analysisImage = (ImageView) findViewById(R.id.analysisImage);
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.start_check).setOnClickListener(new StartDetectionListener(this));
		findViewById(R.id.back_btn).setOnClickListener(new BackClickListener2(this));

		dhcpInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
		Uri server = Uri.parse(String.valueOf(AppConfig.serverBase));
		serverHost = server.getHost();
		serverSuffix = server.getPort() > 0 ? ":" + server.getPort() : "";
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
