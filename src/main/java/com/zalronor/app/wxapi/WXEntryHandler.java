/*
 * On success copies the detail's summary, URL, image and title into the activity and calls
 * share(); on failure shows an error dialog whose dismissal ends the activity.
 */
package com.zalronor.app.wxapi;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.AppDetailRequest;

final class WXEntryHandler extends Handler
{
  final WXEntryActivity activity;

  WXEntryHandler(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message msg)
  {
    // Only message 4704 is handled, and its obj must be an AppDetailRequest or the cast throws.
    if (msg.what == 4704)
    {
      if (WXEntryActivity.isLoadingShown(this.activity))
        DialogUtil.dismiss(this.activity.progressDialog);
      AppDetailRequest request = (AppDetailRequest)msg.obj;
      WXEntryActivity.markAnswered(this.activity);
      if (request.isSuccess())
      {
        this.activity.summary = request.content;
        this.activity.targetUrl = request.url;
        this.activity.imageUrl = request.logo;
        this.activity.title = request.title;
        // Rebuilds the item list from the semicolon-split description, e.g. "a;b;c" gives three
        // items; skipped if there is no description or authInProgress is set.
        if ((request.description != null) && (!this.activity.authInProgress))
        {
          WXEntryActivity.clearTextList(this.activity);
          this.activity.listView.setItems(request.description.split(";"));
          this.activity.listView.buildItems();
        }
        this.activity.share();
        return;
      }
      this.activity.spareDialog = DialogUtil.showMessageDialog(this.activity, request.getErrorMessage());
      this.activity.spareDialog.setOnDismissListener(new ShareDialogDismissListener(this));
    }
  }
}
