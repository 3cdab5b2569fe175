package com.zalronor.app.sys;

import android.webkit.DownloadListener;

/**
 * A download that the page starts: an APK goes to the app's downloader, anything else to the
 * browser.
 */
final class WebViewDownloadListener implements DownloadListener {

	final HBInnerWebView activity;

	WebViewDownloadListener(HBInnerWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		if (url.endsWith(".apk")) {
			HBInnerWebView.startDownload(activity, url);
		} else {
			HBInnerWebView.openInBrowser(activity, url);
		}
	}
}
