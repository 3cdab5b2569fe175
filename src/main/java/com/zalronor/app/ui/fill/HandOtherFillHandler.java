/*
 * Handles the ChargeRequest result (4832). It dismisses the progress dialog and shows a result
 * dialog whose button sends 101 on success or 0 on failure back to app.handler. 101 registers this
 * screen and closes all registered activities through MaxApplication. 0 matches no case, so it
 * does nothing.
 */
package com.zalronor.app.ui.fill;

import com.zalronor.app.R;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ChargeRequest;

public final class HandOtherFillHandler extends Handler {
	
	final HBHandFillApp app;

	public HandOtherFillHandler(HBHandFillApp app) {
	      this.app = app;
	   }

	   @Override
	   public final void handleMessage(Message msg) {
	      try {
	         switch(msg.what) {
	         case 101:
	            // Registering first puts this screen among those that closeActivities closes.
	            MaxApplication.addActivity(this.app);
	            MaxApplication.closeActivities();
	            break;
	         case 4832:
	            DialogUtil.dismiss(this.app.loadingHelper);
	            ChargeRequest request = (ChargeRequest)msg.obj;
	            if(request.isSuccess()) {
	               DialogUtil.showResultDialog(this.app.activity, this.app.handler, this.app.getResources().getString(R.string.dialog_title), request.getMessage(), this.app.getString(R.string.dialog_ok), 101);
	            } else {
	               DialogUtil.showResultDialog(this.app.activity, this.app.handler, this.app.getString(R.string.dialog_title), request.getMessage(), "\u8fd4\u56de", 0);
	            }
	         default:
	         }
	      } catch (Exception e) {
	         e.printStackTrace();
	      }

	   }
}
