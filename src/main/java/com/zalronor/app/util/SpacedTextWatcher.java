/*
 * Regroups a field's text into blocks of four after each single-character typing or deletion and
 * puts the cursor where the edit happened. beforeTextChanged records the old length, and
 * onTextChanged rewrites the whole text with the listener detached. afterTextChanged then clears
 * the canFormat guard that onTextChanged set.
 */
package com.zalronor.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SpacedTextWatcher implements TextWatcher {

    final EditText editText;
    boolean canFormat;
    int cursorPosition;
    int lastLength;

    SpacedTextWatcher(EditText editText) {
        this.editText = editText;
        this.canFormat = true;
        this.lastLength = 0;
        this.cursorPosition = 0;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (!this.canFormat) {
            this.canFormat = true;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (this.canFormat) {
            this.lastLength = text.toString().length();
        }
    }

    @Override
    public final void onTextChanged(final CharSequence text, int start, int before, int count) {
        // Edits of more than one character, such as a paste, are not regrouped.
        if (this.canFormat && count <= 1) {

            this.canFormat = false;

            String tmp = SpaceFormatter.formatWithSpaces(text.toString());
            final Editable editable = this.editText.getEditableText();

            if (count == 0) {
                // count 0 means a deletion, and start + 1 is where the cursor stood before it.
                // Example: deleting the space in "1234 5678" (start 4) regroups back to "1234
                // 5678", so the digit before the space is removed instead. The result is "1235
                // 678" with the cursor at 3.
                this.cursorPosition = start + 1;
                // A deletion at the end puts the cursor after the whole regrouped text.
                if (this.cursorPosition == this.lastLength) {
                    this.cursorPosition = tmp.length();
                } else if (this.cursorPosition >= 2 && (("" + tmp.charAt(this.cursorPosition - 2)).equals(" "))) {
                    this.cursorPosition -= 2;
                } else if (this.cursorPosition >= 2 && (("" + tmp.charAt(this.cursorPosition - 1)).equals(" "))) {
                    tmp = SpaceFormatter.formatWithSpaces(tmp.substring(0, this.cursorPosition - 2) + tmp.substring(this.cursorPosition - 1));
                    this.cursorPosition -= 2;
                } else {
                    this.cursorPosition -= 1;
                }
            } else if (count == 1) {
                this.cursorPosition = start;
                if (this.cursorPosition == this.lastLength) {
                    this.cursorPosition = tmp.length();
                } else if ((("" + tmp.charAt(this.cursorPosition)).equals(" "))) {
                    this.cursorPosition += 2;
                } else {
                    this.cursorPosition += 1;
                }
            }

            EditText editText = this.editText;
            // The listener is detached while the text is replaced, so the rewrite does not run
            // this method again.
            editText.removeTextChangedListener(this);
            editable.delete(0, text.length());
            editable.append(tmp);
            editText.setSelection(this.cursorPosition);
            editText.addTextChangedListener(this);

        }
    }
}
