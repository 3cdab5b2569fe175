/*
 * Stands in for the game centre's error log: to the Android log under the class's name.
 */
package com.meltezo.game.util;

import android.util.Log;

public class LogUtil {
    public static void error(Class type, Exception e) {
        Log.e(type.getSimpleName(), String.valueOf(e), e);
    }
}
