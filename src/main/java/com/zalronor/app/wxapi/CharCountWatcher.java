package com.zalronor.app.wxapi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-character label of the content screen in step with its edit field.
 */
final class CharCountWatcher
  implements TextWatcher
{
  final HBTencenContentText text;

  CharCountWatcher(HBTencenContentText paramHBTencenContentText)
  {
    this.text = paramHBTencenContentText;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  // Shows how many of the 140 characters are still left
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    HBTencenContentText localHBTencenContentText = this.text;
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("还可输");
    // Counts what the edit field holds rather than the passed sequence; goes negative once the
    // text exceeds 140, e.g. 150 characters shows -10.
    int i = 140 - this.text.contentEdit.getText().toString().length();
    localStringBuilder.append(i);
    localStringBuilder.append("字");
    localHBTencenContentText.countText.setText(localStringBuilder.toString());
  }
}
