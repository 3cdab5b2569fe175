package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.bean.ShareBean;
import com.zalronor.app.download.DownloadManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import alvoVan.max.db.UserDataStore;

/**
 * The in-app web page. The page is the "url" extra, else the url of the "shareObj" extra (a
 * ShareBean); the title is the "title" extra, else the share object's title. A page without a
 * share object, or with a "type" extra, gets the back/forward/refresh bar once loaded. "durl" is a
 * file to download (the download button), and "isShowDialog" shows the tip dialog until the user
 * ticks it away (again after an update). toolbarView is the share bar of a shared page: its button
 * opens the share panel (WeChatShareClickListener).
 * The lottery pages of the settings (lottryRegister, lottryLogin) are shown with the lottery
 * helpers: their status is checked first (HttpStatusTask, LotteryLoadHandler), an error when they
 * do not answer, and each title is kept by its address (LotteryChromeClient).
 */
public class HBMyInnerWebView extends Activity {

	WebView webView;
	String url;
	Handler handler = new InnerWebHandler(this);
	SharedPreferences.Editor editor;
	boolean showBottomBar;
	boolean typed;
	View toolbarView;
	boolean lottery;
	Handler statusHandler = new LotteryLoadHandler(this);
	TextView titleView;
	java.util.List<String> history = new java.util.ArrayList<String>();
	java.util.Map<String, String> titleMap = new java.util.HashMap<String, String>();

	/** The HTTP status of a GET of the address; -1 when it cannot be fetched. */
	static int checkUrl(String urlStr) {
		int statusCode = -1;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.connect();
			statusCode = conn.getResponseCode();
			conn.disconnect();
		} catch (IOException e) {
		}
		return statusCode;
	}

	/** Hands the address to whatever app shows ACTION_VIEW. */
	void openInBrowser(String urlStr) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)));
	}

	/** Downloads the file at the address with the app's downloader (APKs, the "durl" file). */
	void loadUrl(String urlStr) {
		DownloadManager.getInstance().download(this, urlStr, true);
	}

	/** Enables the back and forward buttons only when the page can go that way. */
	void updateLayout() {
		findViewById(R.id.bottom_toolbar_backward).setEnabled(webView.canGoBack());
		findViewById(R.id.bottom_toolbar_forward).setEnabled(webView.canGoForward());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_inner_webview);
		Intent intent = getIntent();
		ShareBean share = (ShareBean) intent.getSerializableExtra("shareObj");
		String title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		if (share != null) {
			if (title == null)
				title = share.getTitle();
			if (url == null)
				url = share.getUrl();
		}
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		lottery = url != null && (url.equals(UserDataStore.getSystemValue("lottryRegister"))
				|| url.equals(UserDataStore.getSystemValue("lottryLogin")));
		typed = intent.getStringExtra("type") != null;
		if (typed) {
			View order = findViewById(R.id.charge_order);
			order.setVisibility(View.VISIBLE);
			order.setOnClickListener(new ChargeOrderClickListener(this, intent.getExtras()));
		}
		showBottomBar = share == null;
		if (share != null) {
			toolbarView = findViewById(R.id.bottom_toolbar_top);
			findViewById(R.id.toolbar_share).setOnClickListener(new WeChatShareClickListener(this));
		}
		if (intent.getStringExtra("durl") != null) {
			View download = findViewById(R.id.btn_download);
			download.setVisibility(View.VISIBLE);
			download.setOnClickListener(new ReloadUrlClickListener(this));
		}

		View.OnClickListener toolbarListener = new InnerToolbarClickListener(this);
		findViewById(R.id.toolbar_back).setOnClickListener(lottery ? new LotteryClickListener(this) : toolbarListener);
		findViewById(R.id.bottom_toolbar_backward).setOnClickListener(toolbarListener);
		findViewById(R.id.bottom_toolbar_forward).setOnClickListener(toolbarListener);
		findViewById(R.id.bottom_toolbar_refresh).setOnClickListener(toolbarListener);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(lottery ? new LotteryWebViewClient(this, (byte) 0) : new InnerWebViewClient(this));
		webView.setWebChromeClient(lottery ? new LotteryChromeClient(this) : new InnerChromeClient(this));
		webView.setDownloadListener(new InnerDownloadListener(this, (byte) 0));
		if (url != null && url.length() > 0)
			new Thread(lottery ? new HttpStatusTask(this) : new UrlCheckTask(this)).start();

		SharedPreferences prefs = getSharedPreferences("inner_web_tip", MODE_PRIVATE);
		editor = prefs.edit();
		if (intent.getBooleanExtra("isShowDialog", false) && (prefs.getBoolean("isNextTip", true)
				|| prefs.getInt("version", 0) != Integer.parseInt(UserDataStore.UserSession.getVersionId())))
			showTip();
	}

	/** The tip dialog: a "do not show again" box, OK (keeps the box) and cancel. */
	private void showTip() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.taobao_dialog_layout);
		LinearLayout box = (LinearLayout) dialog.findViewById(R.id.tip_checkbox);
		box.setTag(false);
		box.setOnClickListener(new ToggleClickListener2(this));
		dialog.findViewById(R.id.tip_ok).setOnClickListener(new TipConfirmClickListener(this, box, dialog));
		dialog.findViewById(R.id.tip_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}
}
