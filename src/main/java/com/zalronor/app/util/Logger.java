package com.zalronor.app.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's log: lines go to the Android log under the tag "MAX" (or the given tag); writeLog
 * appends a request log to a file under handbb/log.
 */
public final class Logger {

    private static final String TAG = "MAX";

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Called before a crash is written: the lines go straight to the Android log, so none is held back. */
    public static void flush() {
    }

    /** Today as yyyy-MM-dd, for log file names. */
    public static String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Now as HH:mm:ss, for log lines. */
    public static String getTimeString() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public static void writeLog(String fileName, StringBuffer content) {
        try {
            File file = FileUtil.createFile("handbb/log", fileName);
            FileWriter writer = new FileWriter(file, true);
            writer.write(content.toString());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
