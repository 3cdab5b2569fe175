/*
 * Forwards each click on the attached views to HBSendTransMessageApp.onRadioClick, passing the
 * clicked view along.
 */
package com.zalronor.app.ui.fill;

import android.view.View;
import android.widget.RadioButton;

final class SendTransMessageClickListener implements View.OnClickListener {
   final HBSendTransMessageApp app;

   SendTransMessageClickListener(HBSendTransMessageApp app) {
      this.app = app;
   }

   @Override
   public final void onClick(View v) {
      HBSendTransMessageApp activity = this.app;
      RadioButton button = this.app.selectedRadio;
      activity.onRadioClick(v);
   }
}
