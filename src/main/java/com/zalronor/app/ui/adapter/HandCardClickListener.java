/*
 * Edit action for one card row: it switches both fields to the normal background, enables them,
 * caps their length and colours their text blue.
 */
package com.zalronor.app.ui.adapter;

import com.zalronor.app.R;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.zalronor.app.fill.HBHandFillApp;
import com.zalronor.app.util.SpaceFormatter;

final class HandCardClickListener implements View.OnClickListener {
   final HandCardAdapter adapter;
   final EditText firstEdit;
   final EditText secondEdit;

   HandCardClickListener(HandCardAdapter adapter, EditText firstEdit, EditText secondEdit) {
      this.adapter = adapter;
      this.firstEdit = firstEdit;
      this.secondEdit = secondEdit;
   }

   public final void onClick(View v) {
      this.firstEdit.setBackgroundResource(R.drawable.edit_bg_normal);
      this.firstEdit.setEnabled(true);
      this.secondEdit.setBackgroundResource(R.drawable.edit_bg_normal);
      this.secondEdit.setEnabled(true);
      // The cap is the digit count plus SpaceFormatter.lastGroupIndex of it, so it covers the
      // displayed text, which includes spaces, rather than the digits alone. The password field
      // gets the same rule with passwordLength.
      this.firstEdit.setFilters(new InputFilter[]{new android.text.InputFilter.LengthFilter(HBHandFillApp.cardNumLength + SpaceFormatter.lastGroupIndex(HBHandFillApp.cardNumLength))});
      this.secondEdit.setFilters(new InputFilter[]{new android.text.InputFilter.LengthFilter(HBHandFillApp.passwordLength + SpaceFormatter.lastGroupIndex(HBHandFillApp.passwordLength))});
      // Both colours come from the R.color.blue resource, replacing the colour HandCardAdapter set
      // when the row was bound.
      this.secondEdit.setTextColor(this.adapter.context.getResources().getColor(R.color.blue));
      this.firstEdit.setTextColor(this.adapter.context.getResources().getColor(R.color.blue));
   }
}
