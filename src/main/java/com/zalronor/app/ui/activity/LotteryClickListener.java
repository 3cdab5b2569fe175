/*
 * Click handler for the lottery screen's toolbar. It finishes the activity when the back button is
 * tapped and ignores clicks from any other view id.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.R;

final class LotteryClickListener implements OnClickListener{
	final HBMyInnerWebView webView;
	
	LotteryClickListener(HBMyInnerWebView webView){
		this.webView=webView;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			webView.finish();
			break;
		default:
			break;
		}
	}
}
