package com.zalronor.app.ui.activity;

import android.view.View;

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
