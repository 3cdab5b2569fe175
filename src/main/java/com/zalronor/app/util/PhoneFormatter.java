/*
 * Attaches the phone-layout watcher to a field and finds spaces that sit outside the separator
 * positions 3 and 8.
 */
package com.zalronor.app.util;

import android.widget.EditText;

public final class PhoneFormatter {
    private static String TAG = "FormatPhone";

    public static void attachPhoneFormatter(EditText field) {
        field.addTextChangedListener(new PhoneFormatWatcher(field));
    }

    /**
     * Returns the index of the first space that is not at 3 or 8. It returns -1 for null or when
     * there is none; for "138 1 234" the result is 5.
     */
    static int indexOfMisplacedSpace(String l_txt) {
        if (l_txt != null) {
            for (int i = 0; i < l_txt.length(); i++) {
                if (i != 3 && i != 8) {
                    if (l_txt.charAt(i) == ' ') {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

}
