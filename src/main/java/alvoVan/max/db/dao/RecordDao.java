/*
 * Manages call records in two stores: the app's own HBRecord table and the Android system call
 * log. addRecord and addOutgoingRecord build a Record stamped with the current time, insert it
 * into HBRecord unless its status is 3, and always send it as a local broadcast with action
 * add_handbb_record_action. On the read side, cursorToList maps HBRecord rows to type 2 records
 * and cursorToRecord maps call log rows to type 1 records. listAll joins both and sorts them with
 * RecordTimeComparator. HBRecord keeps dates as "yyyy-MM-dd HH:mm:ss" strings, and formatDateLabel
 * turns them into short list labels.
 */
package alvoVan.max.db.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;

import com.zalronor.app.util.ContactLookup;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.RecordTimeComparator;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.RecordTable;
import alvoVan.max.db.model.Record;
import alvoVan.max.project.im.MaxApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 通话记录列表对数据库的操作，也包括系统通话记录
 */
public final class RecordDao {

    private static DatabaseManager database = new DatabaseManager();

    /**
     * Joins the columns into an AND of equality tests, so ["phone","name"] gives "phone=? and
     * name=?" with the values bound in the same order. Arrays of different lengths or null arrays
     * return 0 without a query. Empty arrays index cols[-1], which throws, is caught, and also
     * yields 0.
     */
    public static int deleteWhere(String[] cols,String[] values){
        int ret = 0;
        if(cols != null && values != null && cols.length == values.length){
            try {
                String where = "";
                for (int i = 0; i < cols.length - 1; i++) {
                    where += cols[i] + "=? and ";
                }
                where += cols[cols.length - 1] + "=?";
                Logger.print("where=" + where);
                ret = database.delete("HBRecord", where, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * field1 holds the call length in seconds, which totalDurationMinutes and cursorToList read
     * back. field3 to field5 are always blank.
     */
    private static long insert(Record record) {
        ContentValues values = new ContentValues();
        values.put("name", record.getName());
        values.put("phone", record.getPhone());
        values.put("address", record.getAddress());
        values.put("date", record.getDate());
        values.put("status", record.getStatus());
        values.put("field1", record.getField1());
        values.put("field2", record.getField2());
        values.put("field3", "");
        values.put("field4", "");
        values.put("field5", "");
        return database.insert("HBRecord", values);
    }

    private static Cursor queryCursor(String where, String[] values){
        return database.query("HBRecord", RecordTable.columnNames,//columnName数据库字段名
                where, values, "date desc");
    }

    /**
     * Public and mutable; formatDuration returns whatever it holds at the moment for a zero-second
     * call.
     */
    public static String notConnectedLabel = "未接通";

    /**
     * Covers 0 to 3599 seconds; 3600 or more returns "". For example, 45 gives "45秒". For 125, min
     * is 2.0833, tmp is 0.0833 and sec rounds to 5, giving "2分5秒". A negative value falls into the
     * under-60 branch, e.g. "-5秒".
     */
    private static String formatDuration(long seconds) {
        String durationStr = "";
        if (seconds == 0) {
            durationStr = notConnectedLabel;
        }else if(seconds < 60){
            durationStr = String.valueOf(seconds) + "秒";
        }else if(seconds < 60 * 60){
            Double min = seconds / 60.0;
            Double tmp = min - new Double(min).intValue();
            Double sec = 60 * tmp;
            durationStr = String.valueOf((long)(min - tmp)) + "分" + String.valueOf(Math.round(sec)) + "秒";
        }
        return durationStr;
    }

    /**
     * Works on seconds elapsed. For example, 150 s gives 150 % 3600 / 60 = "2分钟前". Date.getDay is
     * the weekday 0–6, and (dayNow + 6) % 7 is the previous weekday, so Sunday (0) treats Saturday
     * (6) as yesterday. A date in the future gives a negative interval and returns "刚刚".
     */
    public static String formatRelativeTime(Date date){
        Date now = new Date();

        int dayNow = now.getDay();
        int dayThen = date.getDay();

        long intervalMs = now.getTime() - date.getTime();
        long interval = intervalMs / 1000;//秒

        if(interval < 60){
            return "刚刚";
        }else if(interval < 3600){//1小时
            return  interval % 3600 / 60 + "分钟前";
        }else if(interval < 86400 && dayNow == dayThen){//1天
            return "今天 " + formatDate(date, "HH:mm");
        }else if(interval < 172800 && (dayNow + 6) % 7 == dayThen){
            return "昨天 " + formatDate(date, "HH:mm");
        }else if(now.getYear() == date.getYear()){
            return formatDate(date, "M月d日 HH:mm");
        }
        return formatDate(date, "M月d日 HH:mm");
    }

    /**
     * Returns null instead of throwing when the string does not fit the format.
     */
    public static Date parseDate(String strDate, String format){
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private static String formatDate(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Both updates match the phone string exactly. The first sets CACHED_NAME in the system call
     * log, and the second sets name in the matching HBRecord rows.
     */
    public static void updateName(Context context, String phone, String name){
        //更新系统通话记录
        ContentResolver resolver = context.getContentResolver();
        String where = CallLog.Calls.NUMBER + "=?";
        String[] values = new String[]{phone + ""};
        ContentValues cvalues = new ContentValues();
        cvalues.put(CallLog.Calls.CACHED_NAME, name);
        resolver.update(CallLog.Calls.CONTENT_URI, cvalues, where, values);
        Logger.log("HBRecordUtil", "update " + 0 + " system records");

        //更新自数据库通话记录
        ContentValues values2 = new ContentValues();
        values2.put("name", name);
        String where2 = "phone= ?";
        String[] whereArgs = new String[]{phone};
        database.update("HBRecord", values2, where2, whereArgs);
        Logger.log("HBRecordUtil", "update " + 0 + " handbb records");
    }

    /**
     * Maps direction to status: incoming is 2, outgoing is 3, and outgoing with isMyCall is 1.
     * field1 gets the length only when isMyCall is true. So an outgoing call without isMyCall has
     * status 3 and is only broadcast, never stored.
     */
    public static void addRecord(String phoneNum, boolean isOut, boolean isMyCall, long length){
        Record record = new Record();
        String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        record.setDate(sDate);
        String dtString = formatDuration(length);
        record.setDurationText(dtString);
        if(isOut){//打出去
            record.setStatus(3);
            if(isMyCall){
                record.setStatus(1);
                record.setField1(length);
            }
        }else{
            record.setStatus(2);
            if(isMyCall){
                record.setField1(length);
            }
        }

        // Parsing the formatted string back drops the milliseconds, so time and dateLabel agree
        // with the stored date string to the second.
        Date date = parseDate(sDate, "yyyy-MM-dd HH:mm:ss");
        String dateTime = formatDateLabel(date);
        record.setDateLabel(dateTime);
        String name = ContactLookup
                .findNameByNumber(phoneNum);
        record.setName(name);
        record.setPhone(phoneNum);
        record.setType(2);
        record.setTime(date.getTime());

        // 状态为 3 的记录不入库
        if (record.getStatus() != 3) {
            insert(record);
        }

        // Sent whether or not a row was inserted, so listeners also see status-3 records.
        Intent intent = new Intent("add_handbb_record_action");
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECORD", record);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(MaxApplication.getInstance())
                .sendBroadcast(intent);
    }

    /**
     * Adds up DURATION in seconds over outgoing call log rows, then converts to whole minutes by
     * integer division. For example, 90 + 45 = 135 s gives 2. If the query returns null, the
     * result is 0.
     */
    public static long outgoingCallMinutes(Context context) {
        Cursor c = context.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DURATION},
                CallLog.Calls.TYPE + "=?",
                new String[]{CallLog.Calls.OUTGOING_TYPE + ""},
                CallLog.Calls.DATE + " DESC");
        long totalDuration = 0;

        if(c != null){
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                c.moveToPosition(i);
                totalDuration += c.getLong(0);
            }
        }
        return totalDuration / 60;
    }

    /**
     * Adds up field1 seconds over HBRecord rows with status 2 and truncates to minutes the same
     * way.
     */
    public static long totalDurationMinutes() {
        String where = "status=?";
        String[] selectionArgs = {"2"};

        Cursor c = database.query("HBRecord",
                new String[]{"field1"},
                where, selectionArgs, "date desc");
        long totalDuration = 0;

        if(c != null){
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                c.moveToPosition(i);
                totalDuration += c.getLong(0);
            }
        }
        return totalDuration / 60;
    }

    /**
     * Status is fixed at 2 and the duration at 0, so the text is notConnectedLabel. field1 is left
     * unset, and the row is always inserted and broadcast.
     */
    public static void addOutgoingRecord(String number, String name) {
        Record record = new Record();
        String sDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
        record.setDate(sDate);
        String dtString = formatDuration(0);
        record.setDurationText(dtString);
        record.setStatus(2);

        Date date = parseDate(sDate, "yyyy-MM-dd HH:mm:ss");
        String dateTime = formatDateLabel(date);
        record.setDateLabel(dateTime);
        record.setName(name);
        record.setPhone(number);
        record.setType(2);
        record.setTime(date.getTime());

        if (record.getStatus() != 3) {
            insert(record);
        }

        Intent intent = new Intent("add_handbb_record_action");
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECORD", record);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(MaxApplication.getInstance())
                .sendBroadcast(intent);
    }

    /**
     * Reads by position, so it relies on the projection order used by listSystemCallLog and
     * listCallLogByNumber: number, name, type, date, duration, id. Column 3 holds epoch
     * milliseconds as a string. Any exception while mapping gives null, and callers drop that row.
     */
    private static Record cursorToRecord(Cursor cursor) {
        Record record = null;
        String phone = cursor.getString(0);//获取指定列上的值
        // Only numbers longer than 10 characters and call types up to 3 become records. A
        // 10-character number is skipped.
        if (phone != null && phone.length() > 0 && phone.length() > 10
                && cursor.getInt(2) <= 3) {
            try {
                record = new Record();
                record.setRawPhone(phone);
                record.setPhone(PhoneNumberNormalizer.normalizePhone(phone));

                record.setName(cursor.getString(1));
                record.setStatus(cursor.getInt(2));
                String sdate = null;
                if (cursor.getString(3) != null
                        && cursor.getString(3).length() > 0) {
                    Date date = new Date(Long.parseLong(cursor.getString(3)));
                    sdate = formatDate(date, "yyyy-MM-dd HH:mm:ss");
                    record.setDate(sdate);
                    String dateTime = formatDateLabel(date);
                    record.setDateLabel(dateTime);
                    record.setTime(date.getTime());
                }
                record.setDurationText(formatDuration(cursor.getLong(4)));
                record.setId(cursor.getLong(5));
                // Type 1 marks a system call log record, while cursorToList marks app records with
                // type 2.
                record.setType(1);
            } catch (Exception e) {
                e.printStackTrace();
                record = null;
            }
        }
        return record;
    }

    /**
     * Reads columns by name and skips rows whose phone has 5 characters or fewer. The display text
     * comes from field1, so a record with field1 = 0 shows notConnectedLabel. Closes the cursor
     * after the last row.
     */
    private static List<Record> cursorToList(Cursor cursor) {
        List<Record> list = new ArrayList<Record>();
        while (cursor.moveToNext()) {
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            Record record = null;
            if (phone.length() > 5) {
                record = new Record();
                record.setType(2);
                record.setId(cursor.getLong(cursor.getColumnIndex("id")));
                record.setName(cursor.getString(cursor.getColumnIndex("name")));
                record.setRawPhone(phone);
                phone = PhoneNumberNormalizer.normalizePhone(phone);
                record.setPhone(phone);

                record.setAddress(cursor.getString(cursor.getColumnIndex("address")));

                String date = cursor.getString(cursor.getColumnIndex("date"));
                record.setDate(date);

                Date time = parseDate(date, "yyyy-MM-dd HH:mm:ss");
                record.setDateLabel(formatDateLabel(time));
                record.setTime(time.getTime());

                record.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                record.setField1(cursor.getLong(cursor.getColumnIndex("field1")));
                record.setDurationText(formatDuration(record.getField1()));
            }
            if (record != null) {//数据不为空
                list.add(record);
            }
        }
        cursor.close();
        return list;
    }

    private static List<Record> listRecords() {
        Cursor c = queryCursor(null, null);
        return cursorToList(c);
    }

    /**
     * Rows come back newest first; cursorToRecord filters them, and the cursor is closed at the
     * end.
     */
    private static List<Record> listSystemCallLog(Context context) {
        List<Record> list = new ArrayList<Record>();
        Cursor c = context.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER,
                        CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION,
                        CallLog.Calls._ID}, null, null,
                CallLog.Calls.DATE + " DESC");
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            c.moveToPosition(i);
            Record record = cursorToRecord(c);
            if (record != null) {
                list.add(record);
            }
        }
        c.close();
        return list;
    }

    public static List<Record> listByPhone(String phone){
        Cursor c = queryCursor("phone=?", new String[]{phone});
        return cursorToList(c);
    }

    /**
     * Deletes from the system call log first and then from HBRecord, matching the phone string
     * exactly in both.
     */
    public static void deleteByPhone(Context context, String phone){
        int c0 = deleteSystemCallLog(context, phone);
        Logger.log("HBRecordUtil", "delete " + c0 + " system records for someone phone = " + phone);

        int c10 = deleteWhere(new String[]{"phone"}, new String[]{phone});
        Logger.log("HBRecordUtil", "delete " + c10 + " handbb records for someone phone = " + phone);
    }

    /**
     * Combines app and system records and sorts them by time. If anything throws, the list is
     * returned as it stood, possibly partial and unsorted.
     */
    public static ArrayList<Record> listAll(Context context){
        ArrayList<Record> list = new ArrayList<Record>();
        try {
            List<Record> records = listRecords();
            if (records != null) {
                list.addAll(records);
            }
            // DeviceCallRecord
            list.addAll((ArrayList<Record>) listSystemCallLog(context));

            Collections.sort(list, new RecordTimeComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Clears only HBRecord; the system call log is left as it is.
     */
    public static boolean clearAll(){
        return database.execSQL("delete from HBRecord");
    }

    /**
     * Returns "HH:mm" for the same weekday within 24 hours. It returns "昨天 " for the previous
     * weekday within 48 hours; for example, an entry 30 hours ago on the weekday before today
     * gives "昨天 ". Otherwise it returns "M/d" within the same calendar year and "yyyy/M/d" for
     * older years.
     */
    private static String formatDateLabel(Date date) {
        Date now = new Date();

        int dayNow = now.getDay();
        int dayThen = date.getDay();

        long intervalMs = now.getTime() - date.getTime();
        long interval = intervalMs / 1000;//秒

        if (interval < 86400 && dayNow == dayThen) {
            return formatDate(date, "HH:mm");
        } else if (interval < 172800 && (dayNow + 6) % 7 == dayThen) {
            return "昨天 ";

        } else if (now.getYear() == date.getYear()) {
            return formatDate(date, "M/d");
        }
        return formatDate(date, "yyyy/M/d");
    }

    /**
     * Same mapping as listSystemCallLog, but limited to call log rows whose number equals the
     * argument exactly. A null cursor gives an empty list.
     */
    public static List<Record> listCallLogByNumber(Context context,
                                                   String number) {
        List<Record> list = new ArrayList<Record>();

        Cursor c = context.getContentResolver()
                .query(CallLog.Calls.CONTENT_URI,
                        new String[]{CallLog.Calls.NUMBER,
                                CallLog.Calls.CACHED_NAME,
                                CallLog.Calls.TYPE,
                                CallLog.Calls.DATE,
                                CallLog.Calls.DURATION,
                                CallLog.Calls._ID}, CallLog.Calls.NUMBER + "=?",
                        new String[]{number}, CallLog.Calls.DATE + " DESC");

        if (c != null) {
            int count = c.getCount();
            for (int i = 0; i < count; i++) {
                c.moveToPosition(i);
                Record record = cursorToRecord(c);
                if (record != null) {
                    list.add(record);
                }
            }
            c.close();
        }
        return list;
    }

    /**
     * Removes every system call log row whose NUMBER equals phone exactly.
     */
    public static int deleteSystemCallLog(Context context, String phone) {
        ContentResolver resolver = context.getContentResolver();
        String where = CallLog.Calls.NUMBER + "=?";
        String[] whereArgs = new String[]{phone + ""};
        resolver.delete(CallLog.Calls.CONTENT_URI, where, whereArgs);
        return 0;
    }
}
