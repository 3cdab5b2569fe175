/*
 * Handles clicks on the saved-cards screen. The back area closes the activity. The confirm button
 * checks the entered cards for duplicate numbers, drops rows without a number, and returns the
 * list to the caller with result code 2 under the "havedInputCard" key.
 */
package com.zalronor.app.ui.fill;

import com.zalronor.app.R;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.bean.HandCardInfo;
import com.zalronor.app.util.MessageDialog;

import java.util.ArrayList;

final class FillRecordsClickListener implements View.OnClickListener {
   final HBFillRecordsActivity activity;

   FillRecordsClickListener(HBFillRecordsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.title_bar_left_layout:
         this.activity.finish();
         return;
      case R.id.btn_right_txt:
         ArrayList<HandCardInfo> list = this.activity.getInputCards();
         // Duplicates stop the flow before cardList is replaced, so the activity keeps its earlier
         // list while the warning is shown.
         if(HBFillRecordsActivity.hasDuplicateCards(list)) {
            new MessageDialog(this.activity.context, "您好，存在重复卡号，请认真核对");
            return;
         }

         this.activity.cardList = list;

         // drop entries without a card number
         for(int i = 0; i < this.activity.cardList.size(); ++i) {
            HandCardInfo info = this.activity.cardList.get(i);
            if(info.getCardNumber() == null || info.getCardNumber().trim().length() == 0) {
               this.activity.cardList.remove(i);
               --i;
            }
         }

         Intent intent = new Intent();
         // The list goes into the activity's shared bundle, so the result intent's extras carry it
         // together with whatever the bundle already held.
         this.activity.bundle.putSerializable("havedInputCard", this.activity.cardList);
         intent.putExtras(this.activity.bundle);
         this.activity.setResult(2, intent);
         this.activity.finish();
      default:
      }
   }
}
