/*
 * Shows the ad wall either as a native OriginalWall or as a web page in a WebView, chosen in
 * onCreate. The native form is used when AdConfigDefaults.wallMode is 0 and the API level is above
 * 10; otherwise the web form is used. The web form loads a fixed page under SdkConfig.baseUrl with
 * device and app details appended as query parameters, and it exposes UBKH5JsBridge to the page's
 * JavaScript. onDestroy, onKeyDown and onResume each branch on the chosen form.
 */
package com.evnotor.ubk.sdk.ui.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evnotor.ubk.sdk.config.AdConfigDefaults;
import com.evnotor.ubk.sdk.config.SdkConfig;
import com.evnotor.ubk.sdk.util.Logger;
import com.evnotor.ubk.sdk.core.AdContext;
import com.evnotor.ubk.sdk.ui.component.api.AdRequest;

public class BaseH5Activity extends Activity implements View.OnClickListener {
	private static String TAG ="BaseH5Activity";
	private LinearLayout placeHolder;
	private  WebView mWebView = null;
	private String mUrl = null;
	private AdRequest mAdReq = null;
	private AdContext mAdContext = null;
	/**
	 * This is static, so all instances share it and it holds the form chosen by the most recent
	 * onCreate; onDestroy reads it to pick the cleanup.
	 */
	private static boolean H5_showed =false;
	private OriginalWall wall;

	/**
	 * The tail is joined with '?' when the URL has no query yet and with '&' otherwise. So
	 * 'a.html' becomes 'a.html?devid=...', while 'a.html?x=1' becomes 'a.html?x=1&devid=...'.
	 */
	private String appendUrlTail(String urlHead) {

		StringBuffer url = new StringBuffer();
		url.append(urlHead);
		if (urlHead.indexOf("?") < 0) {
			url.append("?");
		} else {
			url.append("&");
		}
		url.append(getRequrlOfSignTail());
		return url.toString();
	}

	/**
	 * This reads mAdContext, so it needs onCreate to have assigned it. The timestamp is the
	 * current time in milliseconds, so each built URL differs.
	 */
	private String getRequrlOfSignTail() {
		StringBuffer requestParamsStr = new StringBuffer();
		// 设备id
		requestParamsStr.append("devid=")
		.append(mAdContext.getDeviceId())
		// appid
		.append("&appid=")
		.append(mAdContext.getAppInfo().getAppid())
		// 渠道id
		.append("&channel=")
		.append(mAdContext.getAppInfo().getChannel())
		// sdk版本
		.append("&sdk_ver=")
		.append(mAdContext.getAppInfo().getSdk_ver())
		// 宿主应用版本
		.append("&app_ver=")
		.append(mAdContext.getAppInfo().getApp_ver())
		// 操作系统类型
		.append("&os_type=").append(1)
		// 广告位类型,默认4
		.append("&ad_type=").append(4)
		// 系统时间戳
		.append("&timestamp=")
		.append(String.valueOf(System.currentTimeMillis()))

		.append("&screen=")
		.append(mAdContext.getDevInfo().getScreen())
		.append("&sign=").append("");

		return requestParamsStr.toString();
	}

	private void parseIntent() {
		Intent i = this.getIntent();
		if (i != null) {
			mAdReq = i.getParcelableExtra("AdReq");
			mUrl=appendUrlTail(SdkConfig.baseUrl+"/ubk/recommend/tujian.html");

		}
	}

	/**
	 * The WebView becomes the content before it is configured, and parseIntent must build mUrl
	 * before loadUrl.
	 */
	private void showH5Wall(){
		placeHolder =new LinearLayout(this);
		LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		placeHolder.setLayoutParams(params);

		mWebView= new WebView(this);
		LinearLayout.LayoutParams params2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		placeHolder.addView(mWebView,params2);

		setContentView(placeHolder);

		parseIntent();

		configWebSettings();

		mWebView.loadUrl(mUrl);
	}

	private void showOriginalWall(){
		wall=new OriginalWall(this, mAdContext, mAdReq);
	}

	private boolean isBaseOrigin(String url) {
		Uri base = Uri.parse(SdkConfig.baseUrl);
		Uri target = Uri.parse(url);
		return base.getHost() != null && base.getScheme() != null
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getScheme().equalsIgnoreCase(target.getScheme())
				&& base.getPort() == target.getPort();
	}
	@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
	protected void configWebSettings() {

		Logger.i(TAG, "configWebSettings");

		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.getSettings().setLoadsImagesAutomatically(true);

		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		mWebView.getSettings().setCacheMode(
				android.webkit.WebSettings.LOAD_DEFAULT);

		mWebView.getSettings().setLoadWithOverviewMode(true);

		mWebView.getSettings().setUseWideViewPort(true);

		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLayoutAlgorithm(
				android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
		mWebView.getSettings().setGeolocationEnabled(true);
		// Geolocation, app cache and database storage each get their own private directory from
		// getDir.
		mWebView.getSettings().setGeolocationDatabasePath(
				this.getApplicationContext()
						.getDir("geocache", Context.MODE_PRIVATE).getPath());

		mWebView.getSettings().setSaveFormData(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setAppCachePath(
				this.getApplicationContext()
						.getDir("appcache", Context.MODE_PRIVATE).getPath());
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDatabasePath(
				this.getApplicationContext()
						.getDir("dbcache", Context.MODE_PRIVATE).getPath());

		mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

		// 滚动条
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The bridge is added only from API 17, where only methods marked @JavascriptInterface are
		// reachable from script; the page sees it as UBKJSObj.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new UBKH5JsBridge(mAdContext, this,
					mAdReq), "UBKJSObj");
		}

		mWebView.requestFocus();

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url,
					android.graphics.Bitmap favicon) {
				Logger.i(TAG, "onPageStarted " + url);
			};

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.i(TAG, "onPageFinished: " + url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.i(TAG, "shouldOverrideUrlLoading BEFORE  url:" + url);

				// There are three routes. Hosts starting with 'sdk-portal' are swallowed without
				// loading, and same-origin URLs load in this WebView. Everything else goes to
				// another app through ACTION_VIEW, and is dropped if no app can open it.
				String host = Uri.parse(url).getHost();
				if (host != null && host.startsWith("sdk-portal")) {
					Logger.i(TAG, "shouldOverrideUrlLoading AFTER  url:" + url);
					return true;
				} else if (isBaseOrigin(url)) {

					return super.shouldOverrideUrlLoading(view, url);
				} else {
					try {
						BaseH5Activity.this.startActivity(new Intent(
								Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						Logger.i(TAG, "no activity for url:" + url);
					}
					return true;
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is assigned before parseIntent because building the wall URL reads device and app
		// info from it.
		mAdContext = AdContext.getInstance(this.getApplicationContext());

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logger.i(TAG, "onCreate");
		parseIntent();

		if(AdConfigDefaults.wallMode ==0 && Build.VERSION.SDK_INT > 10){
			showOriginalWall();
			H5_showed =false;
		}else{
			showH5Wall();
			H5_showed =true;
		}
	}

	@Override
	protected void onDestroy() {
		// In web mode the WebView's clients are cleared and it is detached from its parent before
		// destroy.
		if(!H5_showed){
			wall.destory();
		}else{
			mWebView.setVisibility(View.GONE);
			mWebView.setWebChromeClient(null);
			mWebView.setWebViewClient(null);
			mWebView.removeAllViews();
			placeHolder.removeView(mWebView);
			if (mWebView != null)
				mWebView.destroy();
		}
		super.onDestroy();
		Logger.i(TAG, "BaseH5Activity onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In native mode, Back first closes an open confirmation dialog and otherwise finishes. In
		// web mode, Back steps back through the page history while there is any.
		if(AdConfigDefaults.wallMode ==0 && Build.VERSION.SDK_INT > 10 && keyCode == KeyEvent.KEYCODE_BACK){
			if(wall.confirmFrame!=null){
				wall.closeConfirmDialog();
				 return true;
			}
			finish();
		}else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onResume() {
	    // wall exists only in native mode; on return its download state is refreshed for
	    // OriginalWall.currentPosition.
	    if(wall!=null){
			wall.setDownloadStatus(OriginalWall.currentPosition);
	    }
		super.onResume();
	}
}
