package com.zalronor.app.wxapi;

import android.view.View;

final class WebViewClickListener
  implements View.OnClickListener
{
  final HBTencentWebView webView;

  WebViewClickListener(HBTencentWebView paramHBTencentWebView)
  {
    this.webView = paramHBTencentWebView;
  }

  public final void onClick(View paramView)
  {
    // Dispatches on view id: close, back, forward, or reload.
    switch (paramView.getId())
    {
    default:
      return;
    case 2131493486:
      this.webView.finish();
      return;
    case 2131493276:
      this.webView.webView.goBack();
      return;
    case 2131493277:
      this.webView.webView.goForward();
      return;
    case 2131493278:
    }
    // Reload shows the view 2131493148 again before reloading; default ignores unknown ids.
    this.webView.findViewById(2131493148).setVisibility(0);
    this.webView.webView.reload();
  }
}
