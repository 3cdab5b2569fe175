/*
 * Treats msg.what as an HTTP status code. Codes 200 and 500 load the screen's url. Any other code,
 * such as 404, hides the progress layout and shows a short network-error toast.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalronor.app.R;

final class LotteryLoadHandler extends Handler
{
	final HBMyInnerWebView webView;
	
	LotteryLoadHandler(HBMyInnerWebView webView){
		this.webView=webView;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200 || msg.what == 500) {
			webView.webView.loadUrl(webView.url);
		} else {
			webView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
			Toast.makeText(webView, "您的网络不给力啊!", Toast.LENGTH_SHORT).show();
		}
	}
}
