/*
 * Closes the news detail activity on any click.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

final class CloseClickListener
  implements android.view.View.OnClickListener
{

  final HBNewsDetailActivity activity;

  CloseClickListener(HBNewsDetailActivity hbNewsDetailActivity)
  {
    this.activity = hbNewsDetailActivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }
}
