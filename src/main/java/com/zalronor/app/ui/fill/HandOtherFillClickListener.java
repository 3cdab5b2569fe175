/*
 * Submits a generic charge form. The back button finishes the screen. The confirm button checks
 * paired confirm fields and required inputs, builds a request string, and starts a ChargeRequest
 * thread that reports to app.handler. app.inputFields is read as alternating EditText and key
 * String. app.confirmFields is read as pairs of FillInputField that must hold equal text.
 */
package com.zalronor.app.ui.fill;

import com.zalronor.app.R;

import android.view.View;
import android.widget.EditText;

import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.ChargeRequest;

public final class HandOtherFillClickListener implements View.OnClickListener {
   final HBHandFillApp app;

   public HandOtherFillClickListener(HBHandFillApp app) {
      this.app = app;
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.title_bar_left_layout:
         this.app.finish();
         return;
      case R.id.common_btn_right:
         // inputFields alternates EditText and key, so half its size is the number of values. Any
         // odd trailing element is ignored.
         int cardInfoNumber = this.app.inputFields.size() / 2;
         StringBuffer req = new StringBuffer();
         // The body starts with chargeType, followed by key*value for each field, all
         // comma-separated. For example, type T with keys a and b and values 1 and 2 gives
         // "T,a*1,b*2". payType is "1" when charging another account.
         req.append(this.app.chargeType).append(",");
         String payType = "0";
         if(!this.app.chargeSelf) {
            payType = "1";
         }

         int row = this.app.confirmFields.size() / 2;

         // fields that are entered twice must match
         for(int i = 0; i < row; ++i) {
            FillInputField field1 = (FillInputField)this.app.confirmFields.get(i * 2);
            FillInputField field2 = (FillInputField)this.app.confirmFields.get(i * 2 + 1);
            // The comparison is exact and untrimmed. The first mismatched pair stops the
            // submission, and its title is shown in the message.
            if(!field1.getEditText().getText().toString().equals(field2.getEditText().getText().toString())) {
               new MessageDialog(this.app.activity, field1.getTitle() + "两次的输入匹配，请重新输入。");
               return;
            }
         }

         for(int i = 0; i < cardInfoNumber; ++i) {
            // Spaces are stripped from each value, so a field holding only spaces counts as empty
            // and blocks the request.
            String value = ((EditText)this.app.inputFields.get(i * 2)).getText().toString().replaceAll(" ", "");
            if(value.equals("")) {
               new MessageDialog(this.app.activity, "您输入的内容不完整，请重新输入。");
               return;
            }

            req.append((String)this.app.inputFields.get(i * 2 + 1)).append("*").append(value);
            if(i < cardInfoNumber - 1) {
               req.append(",");
            }
         }

         this.app.loadingHelper = DialogUtil.showProgress(this.app, this.app.getResources().getString(R.string.prog_msg));
         // Whether fnid is set decides which ChargeRequest constructor is used. Credentials are
         // sent as "account,password".
         if(this.app.fnid != null) {
            (new Thread(new ChargeRequest(this.app.handler, UserSession.getAccount() + "," + UserSession.getPassword(), req.toString(), payType, this.app.fnid))).start();
         } else {
            (new Thread(new ChargeRequest(this.app.handler, UserSession.getAccount() + "," + UserSession.getPassword(), req.toString(), payType))).start();
         }
      default:
      }
   }
}
