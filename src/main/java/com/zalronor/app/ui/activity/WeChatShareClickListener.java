/*
 * Opens WXEntryActivity with all extras copied from this screen's launching intent, so the share
 * screen receives the same data the web view screen was started with.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.wxapi.WXEntryActivity;

final class WeChatShareClickListener implements android.view.View.OnClickListener
{
	final HBMyInnerWebView innerWebView;
	
	WeChatShareClickListener(HBMyInnerWebView innerWebView) {
		this.innerWebView=innerWebView;
	}

	@Override
	public final void onClick(View v) {
		 Intent intent = new Intent();
	     intent.setClass(innerWebView, WXEntryActivity.class);
	     intent.putExtras(innerWebView.getIntent());
	     innerWebView.startActivity(intent);
	}
}
