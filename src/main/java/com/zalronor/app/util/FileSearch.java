package com.zalronor.app.util;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Binary search in a sorted table of 4-byte ints inside one of the app's files. Each entry is
 * key * 1000 + record number, so the record number is the entry % 1000.
 */
public final class FileSearch {

    /**
     * Searches the entries between byte offsets from and to of the file for the given key;
     * returns the matching entry, or 0 when there is none.
     */
    public static int searchSortedFile(Context context, String fileName, int from, int to, Integer key)
            throws IOException {
        RandomAccessFile raf = new RandomAccessFile(context.getFileStreamPath(fileName), "r");
        try {
            int low = 0;
            int high = (to - from) / 4 - 1;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                raf.seek(from + mid * 4L);
                int entry = raf.readInt();
                int entryKey = entry / 1000;
                if (entryKey < key.intValue()) {
                    low = mid + 1;
                } else if (entryKey > key.intValue()) {
                    high = mid - 1;
                } else {
                    return entry;
                }
            }
            return 0;
        } finally {
            raf.close();
        }
    }
}
