/*
 * Closes the HBTencenContentText screen it was built with whenever its view is clicked.
 */
package com.zalronor.app.wxapi;

import android.view.View;

final class ContentCloseListener
  implements View.OnClickListener
{
  final HBTencenContentText text;

  ContentCloseListener(HBTencenContentText text)
  {
    this.text = text;
  }

  public final void onClick(View view)
  {
    this.text.finish();
  }
}
