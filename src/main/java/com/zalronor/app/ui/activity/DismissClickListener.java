/*
 * Closes the brand popup on the operators screen.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class DismissClickListener
  implements android.view.View.OnClickListener
{

  final HBOperatorsActivity activity;

  DismissClickListener(HBOperatorsActivity hboperatorsactivity)
  {
    activity = hboperatorsactivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.brandPopup.dismiss();
  }
}
