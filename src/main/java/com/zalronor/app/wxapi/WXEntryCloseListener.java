/*
 * Finishes the WXEntryActivity it was built with whenever its view is clicked, whichever view that
 * is.
 */
package com.zalronor.app.wxapi;

import android.view.View;

final class WXEntryCloseListener
  implements View.OnClickListener
{
  final WXEntryActivity activity;

  WXEntryCloseListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
