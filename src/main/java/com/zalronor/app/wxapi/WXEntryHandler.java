package com.zalronor.app.wxapi;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.AppDetailRequest;

final class WXEntryHandler extends Handler
{
  final WXEntryActivity activity;

  WXEntryHandler(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    // Only message 4704 carrying an AppDetailRequest is handled; others are ignored.
    if (paramMessage.what == 4704)
    {
      if (WXEntryActivity.isLoadingShown(this.activity))
        DialogUtil.dismiss(this.activity.progressDialog);
      AppDetailRequest localAppDetailRequest = (AppDetailRequest)paramMessage.obj;
      // Runs before the result check, so it happens on failure too.
      WXEntryActivity.markAnswered(this.activity);
      if (localAppDetailRequest.isSuccess())
      {
        this.activity.summary = localAppDetailRequest.content;
        this.activity.targetUrl = localAppDetailRequest.url;
        this.activity.imageUrl = localAppDetailRequest.logo;
        this.activity.title = localAppDetailRequest.title;
        // Description items are split on ";" and only shown when no authorization is in progress.
        if ((localAppDetailRequest.description != null) && (!this.activity.authInProgress))
        {
          WXEntryActivity.clearTextList(this.activity);
          this.activity.listView.setItems(localAppDetailRequest.description.split(";"));
          this.activity.listView.buildItems();
        }
        this.activity.share();
        return;
      }
      // On failure the error dialog closes the activity when dismissed.
      this.activity.spareDialog = DialogUtil.showMessageDialog(this.activity, localAppDetailRequest.getErrorMessage());
      this.activity.spareDialog.setOnDismissListener(new ShareDialogDismissListener(this));
    }
  }
}
