/*
 * Rebuilds the cache's lists and maps from RecordDao.listAll on whatever thread runs it. Each
 * record's phone is normalized first. A record enters allRecords only the first time its number
 * appears, while every record joins its number's list in allByNumber. The first 20 unique records
 * and the first 20 numbers also fill the recent structures. Message 34 is sent when 20 recent
 * records are first reached, and message 33 is sent at the end.
 */
package com.zalronor.app.contacts;

import com.zalronor.app.util.Logger;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.RecordTimeComparator;

import alvoVan.max.db.model.Record;
import alvoVan.max.db.dao.RecordDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CallRecordLoader implements Runnable {

    final CallRecordCache cache;


    CallRecordLoader(CallRecordCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        // Locks the cache, so addRecord and deleteRecords wait until the reload has finished.
        synchronized (cache) {
            List<Record> realRecords = new ArrayList(
                    RecordDao
                            .listAll(cache.context));

            // The four collections are cleared in place so that records gone from storage do not
            // survive a reload.
            cache.allRecords.clear();
            cache.allByNumber.clear();
            cache.recentRecords.clear();
            cache.recentByNumber.clear();

            if (!realRecords.isEmpty())
                for (Record r : realRecords) {
                    if (r != null) {
                        r.setPhone(PhoneNumberNormalizer.normalizePhone(r
                                .getPhone()));

                        boolean duplicate = false;

                        // Each record is checked against every unique record kept so far. For
                        // example, three calls to one number leave one entry in allRecords but
                        // three in allByNumber.
                        List<Record> list = new ArrayList<>(
                                cache.allRecords);
                        for (int m = 0; m < list.size(); m++) {
                            Record r0 = list.get(m);
                            if (r0 != null && r0.getPhone() != null
                                    && r0.getPhone().equals(r.getPhone())) {
                                duplicate = true;
                                break;
                            }
                        }

                        if (!duplicate) {
                            if (cache.recentRecords.size() < 20)
                                cache.recentRecords.add(r);
                            cache.allRecords.add(r);
                        }

                        // Records are appended in listAll order here, whereas addRecord prepends.
                        if (cache.allByNumber.get(r.getPhone()) != null) {
                            cache.allByNumber.get(r.getPhone()).add(r);
                        } else {
                            List<Record> l = new ArrayList<>();
                            l.add(r);
                            cache.allByNumber.put(r.getPhone(), l);
                            // recentByNumber stores the same list object as allByNumber, so later
                            // records for that number show up in both maps.
                            if (cache.recentByNumber.size() < 20)
                                cache.recentByNumber.put(r.getPhone(), l);
                        }
                        // partiallyLoaded is set to false only in the cache constructor, so
                        // message 34 goes out at most once per cache instance, not once per
                        // reload.
                        if (!cache.partiallyLoaded
                                && cache.recentRecords.size() == 20) {
                            cache.partiallyLoaded = true;
                            List<Record> temp = new ArrayList<>(
                                    cache.recentRecords);
                            Collections.sort(temp, new RecordTimeComparator());
                            if (cache.handler != null) {
                                Logger.print("更新20条通话记录");
                                cache.handler.sendEmptyMessage(34);
                            }
                        }
                    }

                }

            List<Record> temp = new ArrayList(cache.allRecords);
            Collections.sort(temp, new RecordTimeComparator());
            // Set only after every record is processed, so the getters switch from the 20-entry
            // view to the full data in one step.
            cache.fullyLoaded = true;
            Logger.info("更新全部通话记录");
            if (cache.handler != null)
                cache.handler.sendEmptyMessage(33);
        }
    }
}
