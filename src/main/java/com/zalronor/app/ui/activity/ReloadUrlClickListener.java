/*
 * Click handler that loads the URL carried in the "durl" extra of the activity's intent through
 * the activity's own loadUrl method.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class ReloadUrlClickListener implements android.view.View.OnClickListener
{
	final HBMyInnerWebView innerWebView;
	
	ReloadUrlClickListener(HBMyInnerWebView innerWebView) {
		this.innerWebView=innerWebView;
	}
	
	@Override
	public final void onClick(View v) {
			innerWebView.loadUrl(innerWebView.getIntent().getStringExtra("durl"));
	}
}
