/*
 * Handler that ignores what a message contains and loads the activity's current url field into its
 * WebView each time any message arrives.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

final class InnerWebHandler extends Handler
{
	final HBMyInnerWebView webView;
	
	InnerWebHandler(HBMyInnerWebView webView){
		this.webView=webView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
			webView.webView.loadUrl(webView.url);
	}
}
