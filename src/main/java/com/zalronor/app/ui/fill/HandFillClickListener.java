/*
 * Drives manual card entry for HBHandFillApp. The confirm button validates the typed card and any
 * queued cards, then starts one OrderRequest thread per card. The add button queues the typed card
 * in app.cardList, up to five cards, and shows the multi-card layout. The records button opens
 * HBFillRecordsActivity with the list. All state lives on the app: cardList, bundle, the edit
 * texts and loadingHelper. Responses arrive later on app.handler, which counts them against
 * cardList's size, so cardList has to stay unchanged while requests are in flight.
 */
package com.zalronor.app.ui.fill;

import com.zalronor.app.R;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.bean.HandCardInfo;
import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.OrderRequest;

public final class HandFillClickListener implements View.OnClickListener {
   final HBHandFillApp app;

   public HandFillClickListener(HBHandFillApp app) {
      this.app = app;
   }

   @Override
   public final void onClick(View v) {
      // Spaces are removed anywhere in the input, not only at the ends, so "1234 5678" compares
      // equal to a queued "12345678".
      String strCardNumber = this.app.cardNumEdit.getText().toString().trim().replace(" ", "");
      String strCardPassword = this.app.passwordEdit.getText().toString().trim().replace(" ", "");
      switch(v.getId()) {
      case R.id.btn_right_txt:
         // This rejects two cases: no queued cards and either field blank, or queued cards with
         // exactly one of the two fields filled. Both fields blank with queued cards passes, and
         // then only the queued list is submitted.
         if(this.app.cardList.size() == 0 && (strCardNumber.length() == 0 || strCardPassword.length() == 0) || this.app.cardList.size() != 0 && ((strCardNumber.length() == 0 && strCardPassword.length() != 0) || (strCardNumber.length() != 0 && strCardPassword.length() == 0))) {
            new MessageDialog(this.app.activity, "请您输入充值卡信息");
            return;
         }

         // If the typed number matches a queued card, the flow falls through to the in-use message
         // at the end of this case and sends nothing.
         boolean found = false;
         if(this.app.cardList.size() > 0) {
            for(int i = 0; i < this.app.cardList.size(); ++i) {
               if(strCardNumber.equals(this.app.cardList.get(i).getCardNumber())) {
                  found = true;
                  break;
               }
            }
         }

         if(!found) {
            if(strCardNumber.length() > 0 && strCardPassword.length() > 0) {
               // The limit is checked before adding, so a sixth card is refused and no request is
               // started.
               if(this.app.cardList.size() == 5) {
                  new MessageDialog(this.app.activity, "您好，多卡充值最多一次冲5张卡");
                  return;
               }

               HandCardInfo info = new HandCardInfo(strCardNumber, strCardPassword);
               this.app.cardList.add(info);
            }

            // Visibility 0 is View.VISIBLE. In multi-card mode the fields are cleared and the
            // count label refreshed after the typed card joins the list.
            if(this.app.multiCardLayout.getVisibility() == 0) {
               this.app.cardNumEdit.setText("");
               this.app.passwordEdit.setText("");
               this.app.cardCountText.setText("" + this.app.cardList.size());
            }

            // every card must have the expected number and password length
            for(int i = 0; i < this.app.cardList.size(); ++i) {
               HandCardInfo info = this.app.cardList.get(i);
               // The trimmed number and password must match HBHandFillApp.cardNumLength and
               // passwordLength exactly. A single wrong card stops the whole submission, and no
               // request is sent.
               if(info.getCardNumber().trim().length() != HBHandFillApp.cardNumLength || info.getCardPassword().trim().length() != HBHandFillApp.passwordLength) {
                  if(this.app.cardList.size() == 1) {
                     // Visibility 8 is View.GONE. With one card in single-card mode, the bad card
                     // is cleared from the list. In multi-card mode the cards are kept for review
                     // on the records screen.
                     if(this.app.multiCardLayout.getVisibility() == 8) {
                        this.app.cardList.clear();
                        new MessageDialog(this.app.activity, "您好，卡号信息有误，请认真核对");
                        return;
                     }

                     new MessageDialog(this.app.activity, "您好，存在错误的卡号信息，详情请查看[已输入]");
                     return;
                  }

                  new MessageDialog(this.app.activity, "您好，存在错误的卡号信息，详情请查看[已输入]");
                  return;
               }
            }

            // The bundle is refreshed before the requests start. addActivity registers this
            // screen, so MaxApplication.closeActivities, triggered by message 101 in
            // HandFillHandler, can close it.
            this.app.bundle.putParcelableArrayList("havedInputCard", this.app.cardList);
            MaxApplication.addActivity(this.app);

            for(int i = 0; i < this.app.cardList.size(); ++i) {
               HandCardInfo info = this.app.cardList.get(i);
               // The progress dialog is opened once, for the first card. HandFillHandler dismisses
               // it on each response.
               if(i == 0) {
                  this.app.loadingHelper = DialogUtil.showProgress(this.app, this.app.getResources().getString(R.string.prog_msg));
               }

               // The body is built as account, then the target account when not charging self,
               // then number*amount, then password, all comma-separated. For example, a self
               // charge of card C with password P and amount 50 gives "acct,C*50,P". requestType
               // is "0" for self and "1" for another account.
               StringBuffer req = new StringBuffer();
               String requestType = "0";
               req.append(UserSession.getAccount() + ",");
               if(!this.app.chargeSelf) {
                  requestType = "1";
                  req.append(this.app.accountEdit.getText().toString() + ",");
               }

               req.append(info.getCardNumber()).append("*");
               req.append(this.app.moneyEdit.getText().toString()).append(",");
               req.append(info.getCardPassword());
               (new Thread(new OrderRequest(this.app.handler, req.toString(), this.app.chargeType, requestType, this.app.fnid))).start();
            }

            return;
         }

         // Reached only when the typed number matched a card already in cardList.
         new MessageDialog(this.app.activity, "您好，该卡已经在使用，详情请查看[已输入]");
         return;
      case R.id.title_bar_left_layout:
         this.app.finish();
         return;
      case R.id.fill_haved_cards:
         // Request code 1 marks this launch. The current list goes along so the user can review
         // the queued cards.
         Intent intent = new Intent(this.app, HBFillRecordsActivity.class);
         this.app.bundle.putSerializable("havedInputCard", this.app.cardList);
         intent.putExtras(this.app.bundle);
         this.app.startActivityForResult(intent, 1);
         return;
      case R.id.fill_add_card:
         // The add path applies the same five-card limit, but unlike confirm it needs both fields
         // filled.
         if(this.app.cardList.size() == 5) {
            new MessageDialog(this.app.activity, "您好，多卡充值最多一次冲5张卡");
            return;
         }

         if(strCardNumber.length() == 0 || strCardPassword.length() == 0) {
            new MessageDialog(this.app.activity, "请您输入本次充值卡信息");
            return;
         }

         boolean isUsed = false;
         if(this.app.cardList.size() > 0) {
            for(int i = 0; i < this.app.cardList.size(); ++i) {
               if(strCardNumber.equals(this.app.cardList.get(i).getCardNumber())) {
                  isUsed = true;
                  break;
               }
            }
         }

         // After the fourth card a reminder of the five-card limit appears, and one more card can
         // still be added.
         if(!isUsed) {
            HandCardInfo info = new HandCardInfo(strCardNumber, strCardPassword);
            this.app.cardList.add(info);
            this.app.bundle.putParcelableArrayList("havedInputCard", this.app.cardList);
            this.app.cardNumEdit.setText("");
            this.app.passwordEdit.setText("");
            this.app.multiCardLayout.setVisibility(View.VISIBLE);
            this.app.cardCountText.setText("" + this.app.cardList.size());
            if(this.app.cardList.size() == 4) {
               new MessageDialog(this.app.activity, "温馨提示:多卡充值最多一次冲5张卡");
            }

            // Focus returns to the card number field so the next card can be typed straight away.
            this.app.cardNumEdit.requestFocus();
            return;
         }

         new MessageDialog(this.app.activity, "您好，该卡已经在使用，详情请查看[已输入]");
      default:
      }
   }
}
