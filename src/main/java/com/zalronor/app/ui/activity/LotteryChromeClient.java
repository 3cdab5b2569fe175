/*
 * Each time a title is received, records view.getUrl() in history, maps that URL to the title in
 * titleMap, and shows the title in titleView.
 */
package com.zalronor.app.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LotteryChromeClient extends WebChromeClient
{
	final HBMyInnerWebView webView;
	
	LotteryChromeClient(HBMyInnerWebView webView){
		this.webView=webView;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		this.webView.history.add(view.getUrl());
		this.webView.titleMap.put(view.getUrl(), title);
		this.webView.titleView.setText(title);
	}
}
