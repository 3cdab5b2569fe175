/*
 * Opens HBHandFillApp for the payment item whose index is stored in the clicked view's tag. It
 * passes that item's summary, items and title, the charge-self flag, and the money amount.
 */
package com.zalronor.app.ui.fill;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.model.PayInfo;
import alvoVan.max.project.im.MaxApplication;

import java.io.Serializable;

final class OtherFillItemClickListener implements View.OnClickListener {
   final HBOtherFillApp app;

   OtherFillItemClickListener(HBOtherFillApp app) {
      this.app = app;
   }

   @Override
   public final void onClick(View v) {
      // Registers the list screen so a later closeActivities call closes it as well.
      MaxApplication.addActivity(this.app);
      // The tag must be an integer string within payList's bounds, otherwise parsing or the lookup
      // throws.
      int position = Integer.parseInt(v.getTag().toString());
      Bundle bundle = new Bundle();
      bundle.putString("TITLE", ((PayInfo)this.app.payList.get(position)).getSummary());
      bundle.putSerializable("LIST", (Serializable)((PayInfo)this.app.payList.get(position)).getItems());
      bundle.putBoolean("CHARGE_SELF", this.app.chargeSelf);
      bundle.putString("CHARGE_TYPE", ((PayInfo)this.app.payList.get(position)).getTitle());
      // A missing MONEY extra becomes an empty string, but the intent's extras bundle itself has
      // to be present.
      String showMoney = this.app.getIntent().getExtras().getString("MONEY");
      bundle.putString("MONEY", showMoney == null?"":showMoney);
      // fnid is forwarded only for the one summary matched here. For every other item,
      // HBHandFillApp receives no fnid.
      if(((PayInfo)this.app.payList.get(position)).getSummary().equals("电信充值卡")) {
         bundle.putString("fnid", this.app.fnid);
      }

      ActivityLauncher.launch(this.app.context, HBHandFillApp.class, bundle);
   }
}
