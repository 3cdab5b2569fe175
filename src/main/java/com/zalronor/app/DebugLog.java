package com.zalronor.app;

import android.util.Log;

import com.zalronor.app.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Debug log of the screens: lines go to the Android log under the tag "MAX" or the given tag.
 */
public final class DebugLog {

    private static final String TAG = "MAX";

    private static boolean enabled = true;

    /** Turns the lines on or off (the dial pad's codes *1001# and *1002#). */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Saves the app's log so far to a file under handbb/log (the dial pad's code *1314520#). */
    public static void dumpLog() {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer lines = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.append(line).append('\n');
            }
            reader.close();
            Logger.writeLog("dump_" + Logger.getDateString() + ".log", lines);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void log(String msg) {
        if (enabled)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (enabled)
            Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (enabled)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled)
            Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (enabled)
            Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled)
            Log.i(tag, String.valueOf(msg));
    }

    /** A line marking where a screen's life cycle is (onCreate, onResume, ...). */
    public static void trace(String msg) {
        if (enabled)
            Log.v(TAG, String.valueOf(msg));
    }
}
