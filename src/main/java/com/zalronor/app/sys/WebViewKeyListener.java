package com.zalronor.app.sys;

import android.view.KeyEvent;
import android.view.View;

/** Back on the page goes to the previous page while there is one; then back closes the screen. */
final class WebViewKeyListener implements View.OnKeyListener {

	final HBInnerWebView activity;

	WebViewKeyListener(HBInnerWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && activity.webView.canGoBack()) {
			activity.webView.goBack();
			return true;
		}
		return false;
	}
}
