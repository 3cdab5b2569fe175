package com.zalronor.app.wxapi;

import android.view.View;

final class ContentCloseListener
  implements View.OnClickListener
{
  final HBTencenContentText text;

  ContentCloseListener(HBTencenContentText paramHBTencenContentText)
  {
    this.text = paramHBTencenContentText;
  }

  /**
   * Any click closes the content screen.
   */
  public final void onClick(View paramView)
  {
    this.text.finish();
  }
}
