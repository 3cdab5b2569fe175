package zalronor.max.data.call;

import android.content.Context;

import java.util.Date;
import java.util.List;

import alvoVan.max.db.dao.RecordDao;
import alvoVan.max.db.model.Record;

/**
 * Call records of the phone's call log and of the app's own record table.
 */
public final class SystemCallUtil {

    /** The talk time of a call that was not answered. */
    public static final String NO_ANSWER = RecordDao.notConnectedLabel;

    /** The app's own call records of a number (or an in-app account), newest first. */
    public static List<Record> queryRecords(String number) {
        return RecordDao.listByPhone(number);
    }

    /** The phone's call-log entries of a number, newest first. */
    public static List<Record> querySystemRecords(Context context, String number) {
        return RecordDao.listCallLogByNumber(context, number);
    }

    /** The time of a record's date text in the given format; null when it does not match. */
    public static Date parseTime(String time, String format) {
        return RecordDao.parseDate(time, format);
    }

    /** A call's time as the detail screens show it: "刚刚", "5分钟前", "今天 09:30", "昨天 18:02" … */
    public static String formatTime(Date date) {
        return RecordDao.formatRelativeTime(date);
    }

    /** Writes a contact's name onto the call records of its number, in both places. */
    public static void updateContact(Context context, String number, String name) {
        RecordDao.updateName(context, number, name);
    }

    /**
     * Writes a call the in-call screen ended into the app's record table: placed or taken, and how
     * many seconds it was talked. The flag the screen passes with it is not part of a record.
     * The readers take status 2 as placed and 1 as taken: addRecord's first flag false stores 2.
     */
    public static void addCallRecord(Context context, String number, boolean incoming, boolean locked, long seconds) {
        RecordDao.addRecord(number, incoming, true, seconds);
    }
}
