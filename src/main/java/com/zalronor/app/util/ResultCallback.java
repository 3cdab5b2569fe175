package com.zalronor.app.util;

/**
 * The answer of a lookup made in the background, given on the main thread: the caller's key (a
 * list position, a row key), the value found, and a third text the caller reads with it (the
 * number looked up, a pinyin name …).
 */
public interface ResultCallback {

    void onResult(int key, String result, String extra);
}
