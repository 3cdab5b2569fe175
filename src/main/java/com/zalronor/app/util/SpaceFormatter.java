/*
 * Splits text into groups of four characters separated by single spaces. It also attaches the key
 * listener and watcher that keep a field in that form.
 */
package com.zalronor.app.util;

import android.widget.EditText;

public final class SpaceFormatter {

    /**
     * Zero-based index of the group that holds the last character: length 8 gives 1, length 9
     * gives 2, and length 0 gives -1.
     */
    public static int lastGroupIndex(int textLength) {
        int groupLastIndex = 0;
        if (textLength % 4 == 0) {
            groupLastIndex = (textLength / 4) - 1;
        } else {
            groupLastIndex = textLength / 4;
        }
        return groupLastIndex;
    }

    public static String formatWithSpaces(String text) {
        if (text == null || text.trim().length() == 0) {
            return "";
        }
        String formatText = text.trim();
        // All spaces are removed first, so input that is already spaced is regrouped rather than
        // given double spaces.
        formatText = formatText.replace(" ", "");
        String tempCardNoCharsOnly = formatText;
        String tempCardNo = "";
        // A pattern of # slots is built first, then filled. For "123456789", j is 2 and k is 1,
        // giving "#### #### #", which is filled to "1234 5678 9".
        int j = tempCardNoCharsOnly.length() / 4;
        int k = tempCardNoCharsOnly.length() % 4;

        for (int i = 0; i < j; i++) {
            tempCardNo += "#### ";
        }
        int start = 0;
        if (k == 0) {
            // When the length is an exact multiple of four, the trailing space after the last
            // group is cut.
            start = tempCardNo.length() - 1;
            tempCardNo = tempCardNo.substring(0, start);
        } else {
            for (int i = 0; i < k; i++) {
                tempCardNo += "#";
            }
        }
        char[] tempChars = new char[tempCardNo.length()];
        int pos = 0;
        for (int i = 0; i < tempCardNo.length(); i++) {
            if ('#' == tempCardNo.charAt(i)) {
                tempChars[i] = tempCardNoCharsOnly.charAt(pos);
                pos++;
            } else {
                tempChars[i] = ' ';
            }

        }
        return String.valueOf(tempChars);
    }

    public static synchronized void attachSpacedFormatter(final EditText field) {
        field.setKeyListener(new SpacedKeyListener());
        SpacedTextWatcher textWatcher = new SpacedTextWatcher(field);
        field.addTextChangedListener(textWatcher);
    }
}
