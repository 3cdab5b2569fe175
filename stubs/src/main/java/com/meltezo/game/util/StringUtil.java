/*
 * Stands in for the game centre's string check.
 */
package com.meltezo.game.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
