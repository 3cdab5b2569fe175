package com.zalronor.app.wxapi;

import com.zalronor.app.util.Logger;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

/**
 * Callback for QZone shares.
 */
final class QZoneShareListener
  implements b_2
{
  final WXEntryActivity activity;

  QZoneShareListener(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  public final void a()
  {
  }

  public final void a(Object paramObject)
  {
    // Success only logs; nothing on the activity changes.
    Logger.log("QQZoneShare-onComplete：" + paramObject.toString());
  }

  public final void a(d_2 paramError)
  {
    // Errors are logged and not shown to the user.
    Logger.log("QQZoneShare-onError: " + paramError.b);
  }
}
