package com.zalronor.app.util;

/**
 * Number parsing for server attributes: text that is missing or not a number reads as 0.
 */
public final class NumberUtil {

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Long toLong(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return Long.valueOf(0);
        }
    }
}
