/*
 * Closes the HBOtherFillApp screen on any click of the view it is attached to.
 */
package com.zalronor.app.ui.fill;

import android.view.View;

final class OtherFillBackListener implements View.OnClickListener {
   final HBOtherFillApp app;

   OtherFillBackListener(HBOtherFillApp app) {
      this.app = app;
   }

   @Override
   public final void onClick(View v) {
      this.app.finish();
   }
}
