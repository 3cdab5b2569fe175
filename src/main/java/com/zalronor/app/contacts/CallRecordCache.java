/*
 * Keeps an in-memory copy of call records as an ordered list and as a map from phone number to
 * that number's records, plus capped "recent" versions of both. One shared instance is created
 * lazily; reload hands the filling work to a CallRecordLoader on a background executor, which sets
 * fullyLoaded and partiallyLoaded. addRecord and deleteRecords change the data under the instance
 * lock. The getters return the full data once loaded, the recent data while it holds exactly 20
 * entries, or an empty collection otherwise.
 */
package com.zalronor.app.contacts;

import android.content.Context;
import android.os.Handler;

import com.zalronor.app.util.BackgroundExecutor;
import com.zalronor.app.util.Logger;

import alvoVan.max.db.model.Record;
import alvoVan.max.db.dao.RecordDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CallRecordCache {

    Handler handler;
    Context context;
    List<Record> allRecords = null;
    List<Record> recentRecords = new ArrayList<>();
    HashMap<String, List<Record>> recentByNumber = new HashMap<>();
    HashMap<String, List<Record>> allByNumber = new HashMap<>();
    private static CallRecordCache instance;
    boolean fullyLoaded = false;
    boolean partiallyLoaded = false;

    private CallRecordCache(Context context) {
        this.context = context;
        this.partiallyLoaded = false;
        this.allRecords = new ArrayList<>();
    }

    /**
     * Not synchronized, and the context from the first call is kept for the instance's whole life;
     * contexts passed later are ignored.
     */
    public static CallRecordCache getInstance(Context context) {
        if (instance == null)
            instance = new CallRecordCache(context);
        return instance;
    }


    public final void reload() {
        BackgroundExecutor.execute(new CallRecordLoader(this));
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Drops the first older record with the same phone from allRecords and puts the new one at the
     * front, so the newest call leads the list. In allByNumber the record is prepended to that
     * number's list instead, keeping every call.
     */
    public final synchronized void addRecord(Record record) {
        for (int i = 0; i < allRecords.size(); i++) {
            if (allRecords.get(i).getPhone().equals(record.getPhone())) {
                allRecords.remove(i);
                break;
            }
        }
        allRecords.add(0, record);

        if (allByNumber.get(record.getPhone()) != null)
            allByNumber.get(record.getPhone()).add(0, record);
        else {
            List<Record> l = new ArrayList<>();
            l.add(record);
            allByNumber.put(record.getPhone(), l);
        }
        if (handler != null) {
            Logger.info("addRecord");
            // Message 33 is also what the loader sends when a full reload ends, so one handler
            // case covers both.
            handler.sendEmptyMessage(33);
        }
    }

    /**
     * Each record's number is deleted from the system call log and from the record table before
     * the in-memory structures are updated.
     */
    public final synchronized void deleteRecords(List<Record> records) {
        for (Record r : records) {
            RecordDao.deleteSystemCallLog(context, r.getPhone());
            RecordDao.deleteWhere(new String[]{"phone"},
                    new String[]{r.getPhone()});
            String number = r.getPhone();
            allByNumber.remove(number);
            // Removes only the first matching record per number from the ordered list; the number
            // is also dropped from allByNumber.
            for (Record r0 : allRecords) {
                if (r0.getPhone().equals(number)) {
                    allRecords.remove(r0);
                    break;
                }
            }
        }
    }

    public final List<Record> getRecentRecords() {
        // Before the full load, a recent list holding 12 records yields an empty list and one
        // holding exactly 20 yields a copy. Each result is a new list, so callers may change it
        // freely.
        return fullyLoaded ? new ArrayList<Record>(allRecords)
                : ((recentRecords.size() == 20) ? new ArrayList<>(
                recentRecords) : new ArrayList<Record>());
    }

    /**
     * Unlike getRecentRecords, this returns the live map itself rather than a copy, so callers see
     * later changes to it.
     */
    public final HashMap<String, List<Record>> getRecentByNumber() {
        return fullyLoaded ? allByNumber
                : ((recentByNumber.size() == 20) ? recentByNumber : new HashMap());
    }

}
