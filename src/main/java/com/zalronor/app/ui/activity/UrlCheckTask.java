/*
 * Background job that runs HBMyInnerWebView.checkUrl on the screen's url and posts the returned
 * code, as msg.what, to innerWebView.handler.
 */
package com.zalronor.app.ui.activity;

import android.os.Message;

final class UrlCheckTask implements Runnable
{
	final HBMyInnerWebView innerWebView;
	UrlCheckTask(HBMyInnerWebView innerWebView) {
		this.innerWebView=innerWebView;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		msg.what=HBMyInnerWebView.checkUrl(innerWebView.url);
		innerWebView.handler.sendMessage(msg);
	}
}
