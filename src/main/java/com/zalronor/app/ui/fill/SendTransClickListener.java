/*
 * Validates the transfer notice form and sends it. The account and amount must be non-empty, the
 * amount at most four characters long, and a bank chosen. It then starts a SendTransRequest thread
 * with "bankCode,account,amount", which reports to app.handler.
 */
package com.zalronor.app.ui.fill;

import com.zalronor.app.R;

import android.view.View;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.SendTransRequest;

final class SendTransClickListener implements View.OnClickListener {
   final HBSendTransMessageApp app;

   SendTransClickListener(HBSendTransMessageApp app) {
      this.app = app;
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.title_bar_left_layout:
         this.app.finish();
         return;
      case R.id.common_btn_right:
         if("".equals(this.app.accountEdit.getText().toString())) {
            new MessageDialog(this.app.app, "您需要充值的掌上宝账号为空，请输入账号。");
            return;
         }

         if("".equals(this.app.amountEdit.getText().toString())) {
            new MessageDialog(this.app.app, "请输入您需要转账的金额。");
            return;
         } else {
            // The length counts characters, so "10000" (five) is refused while "9999" passes. The
            // content is not checked to be numeric here.
            if(this.app.amountEdit.getText().toString().length() > 4) {
               new MessageDialog(this.app.app, "金额不能超过4位，请重新输入。");
               return;
            }

            // The bank counts as unselected only while bankCode equals the empty string.
            if("".equals(this.app.bankCode)) {
               new MessageDialog(this.app.app, "您还没有选择转入的银行，请选择转账的银行。");
               return;
            } else {
               this.app.progressDialog = DialogUtil.showProgress(this.app, this.app.getResources().getString(R.string.prog_msg));
               // For example, bank B, account A and amount 200 give "B,A,200".
               String request = this.app.bankCode + "," + this.app.accountEdit.getText().toString() + "," + this.app.amountEdit.getText().toString();
               (new Thread(new SendTransRequest(this.app.handler, request))).start();
            }
         }
      default:
      }
   }
}
