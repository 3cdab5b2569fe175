/*
 * Handles TransAccRequest results (4784). On success, request code 100 opens HBTransAcckInfoApp
 * with the account list, and codes 101 to 103 open HBShowTipsApp with the returned content, both
 * titled with app.title. On failure a message dialog shows the request's message.
 */
package com.zalronor.app.ui.fill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.tools.HBShowTipsApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.model.BankCardEntry;
import alvoVan.max.request.TransAccRequest;

import java.io.Serializable;
import java.util.List;

final class TransAccHandler extends Handler {
   final HBTransAccApp app;

   TransAccHandler(HBTransAccApp app) {
      this.app = app;
   }

   @Override
   public final void handleMessage(Message msg) {
      try {
         switch(msg.what) {
         case 4784:
            DialogUtil.dismiss(this.app.progressDialog);
            TransAccRequest request = (TransAccRequest)msg.obj;
            if(request.isSuccess()) {
               switch(request.getRequestCode()) {
               case 100:
                  List<BankCardEntry> list = request.getAccountList();
                  // A null or empty account list ends the handling here, with no screen and no
                  // message.
                  if(list != null && list.size() > 0) {
                     this.app.bundle = new Bundle();
                     this.app.bundle.putString("title", this.app.title);
                     this.app.bundle.putSerializable("list", (Serializable)list);
                     ActivityLauncher.launch(this.app.context, HBTransAcckInfoApp.class, this.app.bundle);
                     return;
                  }
                  break;
               // The three codes share one tips screen and differ only in title and content.
               case 101:
               case 102:
               case 103:
                  String info = request.getContent();
                  this.app.bundle = new Bundle();
                  this.app.bundle.putString("title", this.app.title);
                  this.app.bundle.putString("key", info);
                  ActivityLauncher.launch(this.app.context, HBShowTipsApp.class, this.app.bundle);
                  return;
               }

               return;
            }

            new MessageDialog(this.app.context, request.getMessage());
         }
      } catch (Exception e) {
         // On any exception the handler thread's interrupt flag is set if not already set, and the
         // progress dialog is still dismissed.
         if(!Thread.currentThread().isInterrupted()) {
            Thread.currentThread().interrupt();
         }

         DialogUtil.dismiss(this.app.progressDialog);
         e.printStackTrace();
      }

   }
}
