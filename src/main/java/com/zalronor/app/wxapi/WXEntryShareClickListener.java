package com.zalronor.app.wxapi;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.util.Logger;

final class WXEntryShareClickListener
  implements View.OnClickListener
{
  final WXEntryActivity activity;

  WXEntryShareClickListener(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  public final void onClick(View paramView)
  {
    // The tag must parse as an integer or this throws NumberFormatException; views without a tag
    // arrive as "null".
    switch (Integer.parseInt("" + paramView.getTag()))
    {
    default:
      return;
    case 2130837773:
      // Each of these four sets the share type, then shares the loaded object directly or first
      // requests details with its own code.
      this.activity.shareType = 0;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("8");
      return;
    case 2130837774:
      this.activity.shareType = 1;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("9");
      return;
    case 2130837778:
      this.activity.shareType = 2;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("6");
      return;
    case 2130837779:
      this.activity.shareType = 3;
      if (this.activity.hasShareObj)
      {
        this.activity.share();
        return;
      }
      this.activity.requestDetail("7");
      return;
    case 2130837777:
      this.activity.shareToWeibo();
      return;
    case 2130837775:
      // Uses the object-specific URL when one is loaded, else the fallback URL.
      String str;
      if (this.activity.hasShareObj)
      {
        str = this.activity.buildShareUrl();
      }
      else
      {
        WXEntryActivity localWXEntryActivity = this.activity;
        str = WXEntryActivity.defaultShareUrl();
      }
      Logger.debug("新浪分享url", str);
      Intent localIntent2 = new Intent(this.activity, HBMyInnerWebView.class);
      // This value is read but does not change the intent.
      boolean bool = this.activity.hasShareObj;
      localIntent2.putExtra("title", this.activity.getString(2131361894));
      localIntent2.putExtra("url", str);
      this.activity.startActivity(localIntent2);
      return;
    // The invite case falls out of the switch to open the invite screen.
    case 2130837776:
    }
    Intent localIntent1 = new Intent(this.activity, MaxInviteFriend.class);
    this.activity.startActivity(localIntent1);
  }
}
