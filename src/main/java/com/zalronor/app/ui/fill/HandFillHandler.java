/*
 * Processes results for the manual card flow on the handler's thread. Each OrderRequest result
 * (4816) is counted, recorded in succeededCards or as allSuccess = false, and appended to
 * resultText. Once responseCount reaches cardList's size, a summary dialog posts 101 back here
 * when allSuccess holds, else 100. Message 100 removes the succeeded cards and reopens the records
 * screen, 101 closes the registered activities, and 102 finishes this screen.
 */
package com.zalronor.app.ui.fill;

import android.view.View;
import com.zalronor.app.R;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.OrderRequest;

import java.util.ArrayList;

public final class HandFillHandler extends Handler {
   final HBHandFillApp app;

   public HandFillHandler(HBHandFillApp app) {
      this.app = app;
   }

   @Override
   public final void handleMessage(Message msg) {
      try {
         switch(msg.what) {
         case 100:
            // This branch runs only while allSuccess is false and the multi-card layout is
            // visible. It sets allSuccess to true, so a repeated 100 is ignored until a new
            // failure clears the flag.
            if(!this.app.allSuccess && this.app.multiCardLayout.getVisibility() == View.VISIBLE) {
               this.app.allSuccess = true;
               // drop the cards that were charged successfully
               if(this.app.succeededCards != null) {
                  for(int i = 0; i < this.app.succeededCards.size(); ++i) {
                     // findCard maps each succeeded number to its entry, so only the failed cards
                     // remain in the list handed to the records screen.
                     this.app.cardList.remove(HBHandFillApp.findCard(this.app.cardList, this.app.succeededCards.get(i)));
                  }
               }

               Intent intent = new Intent(this.app, HBFillRecordsActivity.class);
               this.app.bundle.putSerializable("havedInputCard", this.app.cardList);
               intent.putExtras(this.app.bundle);
               this.app.startActivityForResult(intent, 1);
            }
            break;
         case 101:
            DialogUtil.dismiss(this.app.loadingHelper);
            MaxApplication.closeActivities();
            break;
         case 102:
            DialogUtil.dismiss(this.app.loadingHelper);
            this.app.finish();
            break;
         case 4816:
            DialogUtil.dismiss(this.app.loadingHelper);
            OrderRequest request = (OrderRequest)msg.obj;
            // The count goes up before the completion check below, so that check includes this
            // response.
            ++this.app.responseCount;
            String cardNumber = request.getCardNumber();
            if(request.isSuccess()) {
               if(this.app.succeededCards == null) {
                  this.app.succeededCards = new ArrayList<>();
               }

               this.app.succeededCards.add(cardNumber);
            } else {
               this.app.allSuccess = false;
            }

            // Only the last four characters of the number appear in the multi-card summary.
            // Numbers shorter than four are shown whole.
            if(cardNumber.length() >= 4) {
               cardNumber = cardNumber.substring(cardNumber.length() - 4);
            }

            // A single card gets the bare message, without the card-number prefix or newline.
            if(this.app.cardList.size() == 1) {
               this.app.resultText.append(request.getErrorMessage());
            } else {
               this.app.resultText.append("卡号(后四位" + cardNumber + ")的充值提交状态：" + request.getErrorMessage() + "\n");
            }

            // all responses received: show the summary
            if(this.app.responseCount == this.app.cardList.size()) {
               // The dialog's button sends 101 on full success or 100 otherwise back to this
               // handler. The counter and text are then reset so the next batch starts from zero.
               DialogUtil.showResultDialog(this.app.activity, this.app.handler, this.app.getString(R.string.handbb_dialog_title), this.app.resultText.toString(), this.app.getString(R.string.dialog_ok), this.app.allSuccess?101:100);
               this.app.responseCount = 0;
               this.app.resultText = new StringBuffer();
            }

            // In single-card mode the list is emptied after the response, so the next confirm
            // starts fresh.
            if(this.app.cardList.size() == 1 && this.app.multiCardLayout.getVisibility() == View.GONE) {
               this.app.cardList.clear();
            }
            break;
         default:
            DialogUtil.dismiss(this.app.loadingHelper);
         }
      } catch (Exception e) {
         // Any exception still dismisses the progress dialog, so the screen is not left behind a
         // spinner.
         DialogUtil.dismiss(this.app.loadingHelper);
         e.printStackTrace();
      }

   }
}
