/*
 * Logs QQ share results: completion logs the response text, errors log the error's b field, and
 * the no-argument a() ignores the event.
 */
package com.zalronor.app.wxapi;

import com.zalronor.app.util.Logger;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

final class QQShareListener
  implements b_2
{
  final WXEntryActivity activity;

  QQShareListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  public final void a()
  {
  }

  public final void a(Object response)
  {
    Logger.log("QQShare-onComplete：" + response.toString());
  }

  public final void a(d_2 error)
  {
    Logger.log("QQShare-onError: " + error.b);
  }
}
