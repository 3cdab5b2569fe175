package com.zalronor.app.util;

import alvoVan.max.db.model.Record;

import java.util.Comparator;

/**
 * Orders call records newest first.
 */
public final class RecordTimeComparator implements Comparator<Record> {

    @Override
    public int compare(Record r1, Record r2) {
        long t1 = r1.getTime();
        long t2 = r2.getTime();
        return t1 < t2 ? 1 : (t1 > t2 ? -1 : 0);
    }
}
