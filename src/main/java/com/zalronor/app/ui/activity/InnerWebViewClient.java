/*
 * WebViewClient for an activity's embedded browser. It hands tel: and sms: links to the system
 * through ACTION_VIEW, cancels pages that raise SSL errors, and stops non-HTTP URLs whose checkUrl
 * result is 404.
 */
package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.HttpStatus;

public final class InnerWebViewClient extends WebViewClient{
	
final Activity innerWebView;
	
	public InnerWebViewClient(Activity innerWebView){
		this.innerWebView=innerWebView;
	}
	
	public final void onPageFinished(WebView view, String url){
	}
	
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
		handler.cancel();
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView that the URL was handled here, so it does not load it
		// itself.
		if (url.startsWith(WebView.SCHEME_TEL)||url.startsWith("sms:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			innerWebView.startActivity(intent);
			return true;
		}
		// http and https URLs never reach checkUrl, and the false return lets the WebView load
		// them normally. Any other scheme is checked; if checkUrl returns 404, loading stops.
		if ((!url.startsWith("http://") && !url.startsWith("https://")) && HBMyInnerWebView.checkUrl(url)==HttpStatus.SC_NOT_FOUND) {
			view.stopLoading();
			return true;
		}
		return false;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
}
