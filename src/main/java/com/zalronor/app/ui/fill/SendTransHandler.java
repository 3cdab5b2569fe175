/*
 * Shows the SendTransRequest result (4800) after dismissing the progress dialog. The success
 * dialog's button posts 101, which finishes the screen. The failure dialog posts 0, which matches
 * no case and is ignored.
 */
package com.zalronor.app.ui.fill;

import com.zalronor.app.R;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.SendTransRequest;

final class SendTransHandler extends Handler {
   final HBSendTransMessageApp app;

   SendTransHandler(HBSendTransMessageApp app) {
      this.app = app;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 101:
         this.app.finish();
         return;
      case 4800:
         DialogUtil.dismiss(this.app.progressDialog);
         SendTransRequest request = (SendTransRequest)msg.obj;
         if(request.isSuccess()) {
            DialogUtil.showResultDialog(this.app.app, this.app.handler, this.app.getString(R.string.dialog_title), request.getMessage(), this.app.getString(R.string.dialog_ok), 101);
            return;
         }

         DialogUtil.showResultDialog(this.app.app, this.app.handler, this.app.getString(R.string.dialog_title), request.getMessage(), "返回", 0);
      default:
      }
   }
}
