/*
 * Ends the WXEntryActivity once the error dialog that WXEntryHandler shows after a failed detail
 * request is dismissed.
 */
package com.zalronor.app.wxapi;

import android.content.DialogInterface;

final class ShareDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final WXEntryHandler handler;

  ShareDialogDismissListener(WXEntryHandler handler)
  {
    this.handler = handler;
  }

  public final void onDismiss(DialogInterface dialog)
  {
    this.handler.activity.finish();
  }
}
