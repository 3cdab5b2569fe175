/*
 * Tracks page load progress for HBMyInnerWebView. The progress layout shows while a page loads and
 * hides at 100, after which the layout is updated and one bottom bar may be revealed. Received
 * titles are ignored.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalronor.app.R;

final class InnerChromeClient extends WebChromeClient
{
	final HBMyInnerWebView innerWebView;
	InnerChromeClient(HBMyInnerWebView innerWebView){
		this.innerWebView=innerWebView;
	}
	
	@Override
	public final void onReceivedTitle(WebView view, String title) {
	}
	
	@Override
	public final void onProgressChanged(WebView view, int progress) {
		// The bars are checked in order: showBottomBar wins first, then typed with a non-empty
		// "type" extra, then a non-null toolbarView. If typed is set but the extra is empty, no
		// bar shows even when toolbarView exists.
		if (progress == 100) {
			innerWebView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
			innerWebView.updateLayout();
			if(innerWebView.showBottomBar){
				innerWebView.findViewById(R.id.bottom_toolbar_layout).setVisibility(View.VISIBLE);
			}else if(innerWebView.typed){
				if(innerWebView.getIntent().getStringExtra("type")!=null&&!innerWebView.getIntent().getStringExtra("type").equals("")){
					innerWebView.findViewById(R.id.bottom_toolbar_layout).setVisibility(View.VISIBLE);
				}
			}else if(innerWebView.toolbarView!=null){
				innerWebView.findViewById(R.id.bottom_toolbar_top).setVisibility(View.VISIBLE);
			}
		} else {
			innerWebView.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
		}
	}
}
