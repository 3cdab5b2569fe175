/*
 * Routes share-button clicks, keyed by the drawable id stored as each view's tag. The QQ, QQ Zone
 * and two WeChat buttons set shareType, then share at once if a share object is loaded, or else
 * request details with a channel code so WXEntryHandler can share when the reply comes.
 */
package com.zalronor.app.wxapi;

import com.zalronor.app.R;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.util.Logger;

final class WXEntryShareClickListener
  implements View.OnClickListener
{
  final WXEntryActivity activity;

  WXEntryShareClickListener(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // The tag is parsed from its string form, so a missing tag becomes "null" and throws
    // NumberFormatException, as does any non-numeric tag.
    switch (Integer.parseInt("" + view.getTag()))
    {
    default:
      return;
    case R.drawable.invite_qq:
      this.activity.shareType = 0;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("8");
      return;
    case R.drawable.invite_qqzone:
      this.activity.shareType = 1;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("9");
      return;
    case R.drawable.invite_wxinvite:
      this.activity.shareType = 2;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("6");
      return;
    case R.drawable.invite_wxinvite2:
      this.activity.shareType = 3;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("7");
      return;
    case R.drawable.invite_tencent:
      this.activity.shareToWeibo();
      return;
    case R.drawable.invite_sina:
      String str;
      // Uses the link built from the loaded share object, or the default URL when none is loaded
      // yet.
      if (this.activity.hasShareObj)
      {
        str = this.activity.buildShareUrl();
      }
      else
      {
        str = WXEntryActivity.defaultShareUrl();
      }
      Logger.debug("新浪分享url", str);
      Intent intent = new Intent(this.activity, HBMyInnerWebView.class);
      boolean bool = this.activity.hasShareObj;
      intent.putExtra("title", this.activity.getString(R.string.invite_sina));
      intent.putExtra("url", str);
      this.activity.startActivity(intent);
      return;
    // This empty case leaves the switch to open the invite-friends screen below; every other case
    // returns first.
    case R.drawable.invite_smsinvite:
    }
    Intent intent = new Intent(this.activity, MaxInviteFriend.class);
    this.activity.startActivity(intent);
  }
}
