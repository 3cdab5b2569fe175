/*
 * On dialog dismissal, finishes the WXEntryActivity unless its dialogDismissed flag is set, in
 * which case it stays open.
 */
package com.zalronor.app.wxapi;

import android.content.DialogInterface;

final class WXEntryDismissListener
  implements DialogInterface.OnDismissListener
{
  final WXEntryActivity activity;

  WXEntryDismissListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  public final void onDismiss(DialogInterface dialog)
  {
    if (!this.activity.dialogDismissed)
      this.activity.finish();
  }
}
