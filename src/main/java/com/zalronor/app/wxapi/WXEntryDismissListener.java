package com.zalronor.app.wxapi;

import android.content.DialogInterface;

final class WXEntryDismissListener
  implements DialogInterface.OnDismissListener
{
  final WXEntryActivity activity;

  WXEntryDismissListener(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    // A deliberate dismiss sets the flag first, so only other dismissals close the activity.
    if (!this.activity.dialogDismissed)
      this.activity.finish();
  }
}
