package com.zalronor.app.wxapi;

import com.zalronor.app.sys.HBInnerWebView;
import android.view.View;

public final class WebViewClickListener
  implements View.OnClickListener
{
  final HBInnerWebView webView;

  public WebViewClickListener(HBInnerWebView paramHBTencentWebView)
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
