/*
 * Holds an input EditText with its display title and the owning HBHandFillApp, so confirmation
 * checks can read the typed text and name the field in their messages.
 */
package com.zalronor.app.ui.fill;

import android.widget.EditText;

import com.zalronor.app.fill.HBHandFillApp;

public final class FillInputField {
   final HBHandFillApp app;
   private EditText editText;
   private String title;

   public FillInputField(HBHandFillApp app, EditText edit, String title) {
      this.app = app;
      this.editText = edit;
      this.title = title;
   }

   public final EditText getEditText() {
      return this.editText;
   }

   public final String getTitle() {
      return this.title;
   }
}
