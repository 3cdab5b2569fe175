/*
 * Keeps a phone field in the layout "xxx xxxx xxxx": spaces only at indexes 3 and 8, and at most
 * 13 characters. Each call makes a single correction to the field's Editable. That edit fires this
 * watcher again, so corrections repeat until the text fits.
 */
package com.zalronor.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PhoneFormatWatcher implements TextWatcher {

    final EditText editText;

    PhoneFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {

        boolean render = true;
        Editable l_text = this.editText.getEditableText();
        // Deleting one character at index 3 or 8, normally a separator space, is left alone so the
        // user can backspace over it.
        if (before == 1 && (start == 3 || start == 8)) {
            render = false;
        }
        if (render) {

            int l_cursor = -1;

            String txt = l_text.toString();

            if (txt != null) {

                // The checks run in order: first a space anywhere else is removed, then a missing
                // space at index 3 is added, then one at index 8, and last, text longer than 13 is
                // cut. Example: "13812" gets a space at index 3 and becomes "138 12".
                if (PhoneFormatter.indexOfMisplacedSpace(txt) != -1) {
                    l_cursor = 1;
                } else if ((txt.length() > 3) && (txt.charAt(3) != ' ')) {
                    l_cursor = 2;
                } else if ((txt.length() > 8) && (txt.charAt(8) != ' ')) {
                    l_cursor = 3;
                } else if (txt.length() > 13) {
                    l_cursor = 4;
                }
            }

            switch (l_cursor) {
                case 1: {
                    int zb = PhoneFormatter.indexOfMisplacedSpace(l_text.toString());
                    l_text.delete(zb, zb + 1);
                }
                break;
                case 2:
                    l_text.insert(3, String.valueOf(' '));
                    break;
                case 3:
                    l_text.insert(8, String.valueOf(' '));
                    break;
                case 4:
                    // Only the last character is dropped, so a 14-character text loses its final
                    // character.
                    l_text.delete(l_text.length() - 1, l_text.length());
                    break;
                default:
                    break;
            }
        }
    }
}
