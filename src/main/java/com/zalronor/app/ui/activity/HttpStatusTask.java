/*
 * Background job that requests webView.url and posts the HTTP status code, as msg.what, to
 * webView.statusHandler. If the request throws, the stack trace is printed and no message is sent.
 */
package com.zalronor.app.ui.activity;

import android.os.Message;

import com.zalronor.app.util.HttpRequestUtil;

final class HttpStatusTask implements Runnable
{
	final HBMyInnerWebView webView;
	
	HttpStatusTask(HBMyInnerWebView webView){
		this.webView=webView;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		try {
			int status = HttpRequestUtil.execute(webView.url).getStatusLine().getStatusCode();
			msg.what = status;
			webView.statusHandler.sendMessage(msg);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
