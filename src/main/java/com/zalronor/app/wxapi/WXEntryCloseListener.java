package com.zalronor.app.wxapi;

import android.view.View;

final class WXEntryCloseListener
  implements View.OnClickListener
{
  final WXEntryActivity activity;

  WXEntryCloseListener(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  /**
   * Any click closes the share screen.
   */
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
