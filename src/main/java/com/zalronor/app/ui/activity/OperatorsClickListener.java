/*
 * Handles the operators screen buttons. Back closes it, query runs a CarrierQuery on a new thread
 * with the typed text, and the brand selector builds a fresh brand popup.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;

import alvoVan.max.request.CarrierQuery;

final class OperatorsClickListener implements View.OnClickListener {

  final HBOperatorsActivity activity;

  OperatorsClickListener(HBOperatorsActivity hboperatorsactivity) {

    activity = hboperatorsactivity;
  }

  @Override
  public final void onClick(View view) {

    switch (view.getId()) {

      case (R.id.backBtn) : // 关闭按钮

        activity.finish();
        break;

      case (R.id.actionBtn) : // 查询按钮

        String s = activity.inputView.getText().toString();

        // The query gets the activity itself; its result comes back as message 0x1594 handled by
        // OperatorsHandler.
        CarrierQuery cq = new CarrierQuery(activity.appContext,
            activity, s);

        new Thread(cq).start();

        break;

      case (R.id.brandSelector) : // 品牌弹出框

        activity.brandPopup = null;

        activity.brandPopup = activity.createBrandPopup();

        break;
    }

  }
}
