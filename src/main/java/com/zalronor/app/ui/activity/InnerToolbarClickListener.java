/*
 * Click handler for the inner web view's toolbars. Back closes the screen, backward and forward
 * step through the WebView history, and refresh reloads the page.
 */
package com.zalronor.app.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalronor.app.R;

final class InnerToolbarClickListener implements OnClickListener{
	
	final HBMyInnerWebView innerWebView;
	
	InnerToolbarClickListener(HBMyInnerWebView innerWebView){
		this.innerWebView=innerWebView;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			innerWebView.finish();
			break;
		case R.id.bottom_toolbar_backward:
			innerWebView.webView.goBack();
			break;
		case R.id.bottom_toolbar_forward:
			innerWebView.webView.goForward();
			break;
		case R.id.bottom_toolbar_refresh:
			// Hides the same bar that InnerChromeClient reveals at 100 percent progress, using the
			// same order of checks. The bar therefore stays hidden during the reload and shows
			// again once progress reaches 100.
			if(innerWebView.showBottomBar){
				innerWebView.findViewById(R.id.bottom_toolbar_layout).setVisibility(View.GONE);
			}else if(innerWebView.typed){
				if(innerWebView.getIntent().getStringExtra("type")!=null&&!innerWebView.getIntent().getStringExtra("type").equals("")){
					innerWebView.findViewById(R.id.bottom_toolbar_layout).setVisibility(View.GONE);
				}
			}else if(innerWebView.toolbarView!=null){
				innerWebView.findViewById(R.id.bottom_toolbar_top).setVisibility(View.GONE);
			}
			innerWebView.webView.reload();
			break;
		default:
			break;
		}
	}
}
