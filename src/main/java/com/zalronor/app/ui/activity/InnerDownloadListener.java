/*
 * Handles downloads started in the inner web view. URLs ending in .apk load inside the activity's
 * own web view, and any other URL goes to openInBrowser.
 */
package com.zalronor.app.ui.activity;

import android.webkit.DownloadListener;

final class InnerDownloadListener implements DownloadListener
{
	final HBMyInnerWebView innerWebView;
	
	private InnerDownloadListener(HBMyInnerWebView innerWebView){
		this.innerWebView=innerWebView;
	}
	
	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	InnerDownloadListener(HBMyInnerWebView innerWebView, byte b){
		this(innerWebView);
	}
	
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// 处理下载
		if (!url.endsWith(".apk")) {
			innerWebView.openInBrowser(url);
		} else {
			// 使用自带WebView 下载APK
			innerWebView.loadUrl(url);
		}
	}
}
