/*
 * Dispatches web screen toolbar clicks by view id: the left title area closes the screen, last and
 * next step through page history.
 */
package com.zalronor.app.wxapi;

import com.zalronor.app.R;

import com.zalronor.app.sys.HBInnerWebView;
import android.view.View;

public final class WebViewClickListener
  implements View.OnClickListener
{
  final HBInnerWebView webView;

  public WebViewClickListener(HBInnerWebView webView)
  {
    this.webView = webView;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.title_bar_left_layout:
      this.webView.finish();
      return;
    case R.id.last:
      this.webView.webView.goBack();
      return;
    case R.id.next:
      this.webView.webView.goForward();
      return;
    // Refresh falls out of the switch to show the progress view and reload; all other ids return
    // first.
    case R.id.refresh:
    }
    this.webView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
    this.webView.webView.reload();
  }
}
