/*
 * Click listener for the savings screen. Its switch on the view id has no cases, so every click
 * returns without action.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.sys.HBSaveMoneyActivity;

final class SaveMoneyClickListener implements View.OnClickListener {

  final HBSaveMoneyActivity activity;

  SaveMoneyClickListener(HBSaveMoneyActivity hbsavemoneyactivity) {

    activity = hbsavemoneyactivity;
  }

  @Override
  public final void onClick(View view) {

    switch (view.getId()) {


    }

  }

}
