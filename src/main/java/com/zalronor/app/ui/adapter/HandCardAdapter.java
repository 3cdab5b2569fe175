/*
 * Adapter for a list of hand-entered cards, each row showing a card number and password in edit
 * fields plus a status icon. Each value is shown with spaces inserted by SpaceFormatter. The icon
 * is set by whether both lengths, with spaces removed, equal those HBHandFillApp expects. Tapping
 * the row's edit icon hands both fields to a HandCardClickListener, which makes them editable.
 */
package com.zalronor.app.ui.adapter;

import com.zalronor.app.R;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalronor.app.bean.HandCardInfo;
import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.ui.view.MyEditText;
import com.zalronor.app.util.SpaceFormatter;

import java.util.ArrayList;

public final class HandCardAdapter extends BaseAdapter {
   Context context;
   private ArrayList<HandCardInfo> cards;
   private LayoutInflater inflater;
   private final float screenWidth;
   int textSize;

   public HandCardAdapter(Context context, ArrayList<HandCardInfo> cardList) {
      this.context = context;
      this.cards = cardList;
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      DisplayMetrics metrics = new DisplayMetrics();
      this.screenWidth = (float)context.getResources().getDisplayMetrics().widthPixels;
      // Screens 480 px wide or narrower get text size 16, wider ones 19; e.g. a 720 px wide
      // display uses 19.
      if(this.screenWidth <= 480.0F) {
         this.textSize = 16;
      } else {
         this.textSize = 19;
      }
   }

   public final int getCount() {
      return this.cards.size();
   }

   public final Object getItem(int index) {
      // Returns the boxed position, not the HandCardInfo at it.
      return Integer.valueOf(index);
   }

   public final long getItemId(int id) {
      return (long)id;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // convertView is never reused: every call inflates a new row, so nothing from an earlier row
      // carries over.
      View cardView = this.inflater.inflate(R.layout.item_charge_record, null);
      ImageView statusIcon = (ImageView)cardView.findViewById(R.id.record_status_icon);
      ImageView clickTarget = (ImageView)cardView.findViewById(R.id.record_edit);
      EditText firstFixedEdit = (MyEditText)cardView.findViewById(R.id.record_card_number);
      EditText secondFixedEdit = (MyEditText)cardView.findViewById(R.id.record_card_password);
      HandCardInfo cardInfo = this.cards.get(position);
      firstFixedEdit.setText(SpaceFormatter.formatWithSpaces(cardInfo.getCardNumber()));
      secondFixedEdit.setText(SpaceFormatter.formatWithSpaces(cardInfo.getCardPassword()));
      firstFixedEdit.setTextColor(-7829368);
      secondFixedEdit.setTextColor(-7829368);
      firstFixedEdit.setTextSize((float)this.textSize);
      secondFixedEdit.setTextSize((float)this.textSize);
      // The spaces added for display are stripped before the lengths are compared; both must match
      // exactly, or the fail icon is shown.
      if(firstFixedEdit.getText().toString().replace(" ", "").trim().length() == HBHandFillApp.cardNumLength && secondFixedEdit.getText().toString().replace(" ", "").trim().length() == HBHandFillApp.passwordLength) {
         statusIcon.setImageResource(R.drawable.chargeok);
      } else {
         statusIcon.setImageResource(R.drawable.chargefail);
      }
      clickTarget.setOnClickListener(new HandCardClickListener(this, firstFixedEdit, secondFixedEdit));
      // The formatters are attached only after both fields already hold their initial spaced text.
      SpaceFormatter.attachSpacedFormatter(firstFixedEdit);
      SpaceFormatter.attachSpacedFormatter(secondFixedEdit);
      return cardView;
   }
}
