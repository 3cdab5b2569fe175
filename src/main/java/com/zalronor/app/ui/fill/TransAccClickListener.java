/*
 * Dispatches clicks by the view's tag string. Four tags set app.title, show progress, and start a
 * TransAccRequest thread with a fixed code and a request code from 100 to 103. One tag opens
 * HBSendTransMessageApp with an empty ID and app.money. TransAccHandler later uses the request
 * code to pick the next screen, and app.title as its heading.
 */
package com.zalronor.app.ui.fill;

import com.zalronor.app.R;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.TransAccRequest;

final class TransAccClickListener implements View.OnClickListener {
   final HBTransAccApp app;

   TransAccClickListener(HBTransAccApp app) {
      this.app = app;
   }

   @Override
   public final void onClick(View v) {
      // Tags are compared with fixed strings, so a view with any other tag does nothing.
      if("转账账户信息".equals(v.getTag())) {
         // title is set before the request starts because TransAccHandler reads it when the
         // response arrives.
         this.app.title = "转账账户信息";
         this.app.progressDialog = DialogUtil.showProgress(this.app, this.app.getResources().getString(R.string.prog_msg));
         (new Thread(new TransAccRequest(this.app.handler, "17261", 100))).start();
      } else if("发送转账通知".equals(v.getTag())) {
         this.app.bundle = new Bundle();
         this.app.bundle.putString("ID", "");
         this.app.bundle.putString("MONEY", this.app.money);
         ActivityLauncher.launch(this.app.context, HBSendTransMessageApp.class, this.app.bundle);
      } else if("电话银行转账".equals(v.getTag())) {
         this.app.title = "电话银行转账";
         this.app.progressDialog = DialogUtil.showProgress(this.app, this.app.getResources().getString(R.string.prog_msg));
         (new Thread(new TransAccRequest(this.app.handler, "17259", 101))).start();
      } else if("柜台/ATM转账".equals(v.getTag())) {
         this.app.title = "柜台/ATM转账";
         this.app.progressDialog = DialogUtil.showProgress(this.app, this.app.getResources().getString(R.string.prog_msg));
         (new Thread(new TransAccRequest(this.app.handler, "17260", 102))).start();
      } else if("网上银行转账".equals(v.getTag())) {
         this.app.title = "网上银行转账";
         this.app.progressDialog = DialogUtil.showProgress(this.app, this.app.getResources().getString(R.string.prog_msg));
         (new Thread(new TransAccRequest(this.app.handler, "17258", 103))).start();
      }

   }
}
