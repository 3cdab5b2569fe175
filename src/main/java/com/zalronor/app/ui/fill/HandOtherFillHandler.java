package com.zalronor.app.ui.fill;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ChargeRequest;

/**
 * Shows the ChargeRequest outcome. Pressing the success dialog's button sends 101 and closes the
 * flow.
 */
final class HandOtherFillHandler extends Handler {
	
	final HBHandOtherFillApp app;

	HandOtherFillHandler(HBHandOtherFillApp app) {
	      this.app = app;
	   }

	   @Override
	   public final void handleMessage(Message msg) {
	      try {
	         switch(msg.what) {
	         case 101:
	            // The current screen is registered first so that closeActivities closes it as
	            // well.
	            MaxApplication.registerActivity(this.app);
	            MaxApplication.closeActivities();
	            break;
	         case 4832:
	            DialogUtil.dismiss(this.app.progressDialog);
	            ChargeRequest request = (ChargeRequest)msg.obj;
	            if(request.isSuccess()) {
	               // On success the dialog button reports back with code 101. On failure there is
	               // only a return button and the form stays open.
	               DialogUtil.showHandlerDialog(this.app.app, this.app.handler, this.app.getResources().getString(2131361855), request.getMessage(), this.app.getString(2131361857), null, 101, 0);
	            } else {
	               DialogUtil.showMessageDialog(this.app.app, this.app.getString(2131361855), request.getMessage(), "\u8fd4\u56de");
	            }
	         default:
	         }
	      } catch (Exception e) {
	         e.printStackTrace();
	      }

	   }
}
