/*
 * Stands in for the offer wall SDK's log: its lines go to the Android log.
 */
package com.norvarel.jifenqiang.util;

import android.util.Log;

public class LogUtils {
    public static void log(String text) {
        Log.i("jifenqiang", text);
    }

    public static void logDebug(String text) {
        Log.d("jifenqiang", text);
    }
}
