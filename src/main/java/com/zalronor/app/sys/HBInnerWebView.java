/*
 * In-app browser that loads the "url" extra into a WebView with JavaScript on and caching off,
 * under the "title" extra as its title. Back, forward, refresh and the title bar share one
 * WebViewClickListener, and downloads go to WebViewDownloadListener. The static helpers take the
 * activity as an argument: they open a link in an external browser, fetch a URL's HTTP status,
 * sync the navigation buttons and start a download.
 */
package com.zalronor.app.sys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.download.DownloadManager;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.ui.activity.InnerWebViewClient;
import com.zalronor.app.wxapi.WebViewClickListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import alvoVan.max.project.im.MaxApplication;

public class HBInnerWebView extends Activity {
	public WebView webView;

	private boolean fromNotify = false;
	private View.OnClickListener clickListener = new WebViewClickListener(this);

	static void openInBrowser(HBInnerWebView activity, String urlStr) {
		// ACTION_VIEW with the parsed URI hands the link to whatever app handles it.
		Uri uri = Uri.parse(urlStr);
		activity.startActivity(new Intent("android.intent.action.VIEW", uri));
	}

	static int fetchStatusCode(String urlStr) {
		// Returns -1 when the connection fails; the request runs on the calling thread and blocks
		// it until the server answers.
		int statusCode = -1;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr)
					.openConnection();
			conn.connect();
			statusCode = conn.getResponseCode();
		} catch (IOException e) {
		}
		return statusCode;
	}

	// Enables the back and forward buttons only when the web view can navigate that way
	static void updateNavigationButtons(HBInnerWebView activity) {
		ImageButton lastButton = (ImageButton) activity.findViewById(R.id.last);
		if (activity.webView.canGoBack()) {
			lastButton.setEnabled(true);
			lastButton.setImageResource(R.drawable.webview_last_normal);
		} else {
			lastButton.setEnabled(false);
			lastButton.setImageResource(R.drawable.webview_last_disable);
		}
		ImageButton nextButton = (ImageButton) activity.findViewById(R.id.next);
		if (activity.webView.canGoForward()) {
			nextButton.setEnabled(true);
			nextButton.setImageResource(R.drawable.webview_next_normal);
		} else {
			nextButton.setEnabled(false);
			nextButton.setImageResource(R.drawable.webview_next_disable);
		}
	}

	static void startDownload(HBInnerWebView activity, String urlStr) {
		DownloadManager.getInstance().download(activity, urlStr, true);
	}

	public void onBackPressed() {
		// Opens the main screen when the page came from a notification and none exists;
		// super.onBackPressed then finishes this activity.
		if (this.fromNotify && MaxApplication.getInstance().getMainScreen() == null) {
			this.fromNotify = false;
			startActivity(new Intent(this, HBMainScreen.class));
		}
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inner_webview);
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_title)).setText(intent
				.getStringExtra("title"));
		fromNotify = intent.getBooleanExtra("notify", false);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);
		webView = ((WebView) findViewById(R.id.webView));
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		// Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
		webSettings.setCacheMode(2);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new InnerWebViewClient(this));
		webView.setDownloadListener(new WebViewDownloadListener(this));
		String str = intent.getStringExtra("url");
		webView.loadUrl(str);
		// Alpha 125 out of 255 makes the bottom bar's background about half transparent.
		findViewById(R.id.bottom_layout).getBackground().setAlpha(125);
		findViewById(R.id.last).setOnClickListener(clickListener);
		findViewById(R.id.next).setOnClickListener(clickListener);
		findViewById(R.id.refresh).setOnClickListener(clickListener);
		webView.setOnKeyListener(new WebViewKeyListener(this));
	}
}
