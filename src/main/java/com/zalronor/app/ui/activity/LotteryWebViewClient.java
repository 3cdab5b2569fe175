/*
 * WebViewClient for the lottery screen. It hides the progress layout when a page finishes and
 * cancels the load on SSL errors.
 */
package com.zalronor.app.ui.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalronor.app.R;

import org.apache.http.HttpStatus;

final class LotteryWebViewClient extends WebViewClient
{
	final HBMyInnerWebView webView;
	
	private LotteryWebViewClient(HBMyInnerWebView webView){
		this.webView=webView;
	}
	
	LotteryWebViewClient(HBMyInnerWebView webView, byte b){
		this(webView);
	}
	
	public final void onPageFinished(WebView view, String url){
		webView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
	}
	
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
		handler.cancel();
	}

	@SuppressWarnings("deprecation")
	public final boolean shouldOverrideUrlLoading(WebView view, String url){
		// Plain http URLs, and any URL whose checkUrl result is 404, are stopped. Every other URL
		// is loaded into this same view. True is returned in both cases, so the WebView never
		// loads a URL on its own.
		if (url.startsWith("http://") ||HBMyInnerWebView.checkUrl(url)==HttpStatus.SC_NOT_FOUND)
		{
			view.stopLoading();
			return true;
		}
		view.loadUrl(url);
		return true;
	}
}
