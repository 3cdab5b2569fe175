/*
 * Keeps the remaining-characters label of HBTencenContentText in step with its content field; only
 * onTextChanged does work.
 */
package com.zalronor.app.wxapi;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher
  implements TextWatcher
{
  final HBTencenContentText text;

  CharCountWatcher(HBTencenContentText text)
  {
    this.text = text;
  }

  public final void afterTextChanged(Editable s)
  {
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  // Shows how many of the 140 characters are still left
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    HBTencenContentText screen = this.text;
    StringBuilder label = new StringBuilder();
    label.append("还可输");
    // Counts the whole field, not s; 25 characters show 115, and over 140 it goes negative.
    int i = 140 - this.text.contentEdit.getText().toString().length();
    label.append(i);
    label.append("字");
    screen.countText.setText(label.toString());
  }
}
