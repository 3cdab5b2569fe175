package alvoVan.max.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.SmsTable;
import alvoVan.max.db.entity.CallRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * HBCXLL 表的数据库操作
 */
public final class CallHistoryDao {

    private static DatabaseManager database = new DatabaseManager();

    /**
     * Opens a full query only to count rows. The cursor is closed after counting, and a null cursor
     * would throw here.
     */
    public static int countAll(){
        Cursor cursor = queryCursor(null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public static long insert(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("date", record.getDate());
        values.put("content", record.getContent());
        return database.insert("HBCXLL", values);
    }

    private static Cursor queryCursor(String where){
        return database.query("HBCXLL", SmsTable.columnNames,
                where, null, "date asc");//SmsTable.columnNames是字段
    }

    /**
     * Reads by position: 1 date, 2 content (0 is the id). This assumes SmsTable.columnNames lists
     * those columns in that order; the table has no title column. Iteration starts from the cursor's
     * initial position.
     */
    private static List<CallRecord> fromCursor(Cursor cursor){
        List<CallRecord> list = new ArrayList<CallRecord>();
        try {
            while (cursor.moveToNext()) {
                CallRecord record = new CallRecord();
                record.setDate(cursor.getLong(1));
                record.setContent(cursor.getString(2));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * A days value of 0 returns every record. Otherwise it filters column BETWEEN a window. For
     * days >= 10 the window is the last ten values, for example 25 gives "between 15 and 25". For
     * 1 to 9 the window starts at 0.
     */
    public static List<CallRecord> queryByPeriod(String column, int days){
        List<CallRecord> recordsList = new ArrayList<CallRecord>();
        if(days == 0){
            recordsList = fromCursor(queryCursor(null));
        }else{
            try {
                // The column name is concatenated into the SQL text, so it must be a real column
                // name, not user input.
                String where = column + "";
                where += " between ";

                // A negative days value matches neither branch, leaving "col between " with no
                // bounds. That query fails and is caught, giving an empty list.
                if(days >= 10){
                    where += days - 10 + " and " + days;
                }else if(days > 0){
                    where += "0 and " + days;
                }

                recordsList = fromCursor(queryCursor(where));
            } catch (Exception e) {
                Log.e("xyz","e---------"+e.getMessage());
                e.printStackTrace();
            }
        }
        return recordsList;
    }

}
