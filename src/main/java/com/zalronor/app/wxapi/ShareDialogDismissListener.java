package com.zalronor.app.wxapi;

import android.content.DialogInterface;

final class ShareDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final WXEntryHandler handler;

  ShareDialogDismissListener(WXEntryHandler paramWXEntryHandler)
  {
    this.handler = paramWXEntryHandler;
  }

  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    // Dismissing the error dialog always ends the share activity.
    this.handler.activity.finish();
  }
}
