package alvoVan.max.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.MessageRecord;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.notice.Notice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message store: notices and chat messages in the HBSMS table of the current user.
 */
public final class EventLogger {

    private static DatabaseManager database = new DatabaseManager();

    /**
     * Stores a received notice (msg_type "msg") under its category (its tag: the category the
     * message centre and the news screen select by), sender, title, send time, and the address and
     * image its page opens with (uid, url, image).
     */
    public static long log(Notice notice) {
        ContentValues values = new ContentValues();
        values.put("address", notice.getSender());
        values.put("name", notice.getTitle());
        values.put("type", notice.getTag());
        values.put("msg_type", "msg");
        values.put("content", notice.getContent());
        values.put("time", notice.getSendDate() == null ? "" : String.valueOf(notice.getSendDate().getTime()));
        values.put("uid", notice.getUid());
        values.put("url", notice.getUrl());
        values.put("image", notice.getImage());
        MaxApplication.changeMessageCount(notice.getTag(), 1);
        return database.insert("HBSMS", values);
    }

    /** The stored notices of one category, newest first, with sender, title, content, send date, uid, url and image. */
    public static List<Notice> getMessagesByType(String type) {
        List<Notice> notices = new ArrayList<Notice>();
        Cursor cursor = database.query("HBSMS", new String[]{"address", "name", "content", "time", "uid", "url", "image"},
                "msg_type=? and type=?", new String[]{"msg", type}, "time desc");
        while (cursor.moveToNext()) {
            Notice notice = new Notice();
            notice.setTag(type);
            notice.setSender(cursor.getString(0));
            notice.setTitle(cursor.getString(1));
            notice.setContent(cursor.getString(2));
            if (cursor.getString(3).length() > 0) {
                notice.setSendDate(new Date(Long.parseLong(cursor.getString(3))));
            }
            notice.setUid(cursor.getString(4));
            notice.setUrl(cursor.getString(5));
            notice.setImage(cursor.getString(6));
            notices.add(notice);
        }
        cursor.close();
        return notices;
    }

    /**
     * Stores a chat message (msg_type "sms") with the other account, its kind and direction
     * (send_type "1" received, "2" sent); time is "yyyy-MM-dd HH:mm:ss". Returns the row id.
     */
    public static long logChat(String address, String content, String type, String sendType, String time) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("name", address);
        values.put("type", type);
        values.put("msg_type", "sms");
        values.put("content", content);
        values.put("time", time);
        values.put("send_type", sendType);
        return database.insert("HBSMS", values);
    }

    /** The messages whose columns have the given values (columns[i] = values[i]), oldest first. */
    public static List<MessageRecord> query(String[] columns, String[] values) {
        StringBuilder where = new StringBuilder();
        for (String column : columns) {
            where.append(where.length() == 0 ? "" : " and ").append(column).append("=?");
        }
        List<MessageRecord> records = new ArrayList<MessageRecord>();
        Cursor cursor = database.query("HBSMS", new String[]{"id", "name", "content", "time", "type", "send_type"},
                where.toString(), values, "id");
        while (cursor.moveToNext()) {
            records.add(new MessageRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        return records;
    }

    /** The time label of a chat message: "HH:mm" today, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /** Deletes the messages whose columns have the given values (columns[i] = values[i]). */
    public static int deleteRecords(String[] columns, String[] values) {
        StringBuilder where = new StringBuilder();
        for (String column : columns) {
            where.append(where.length() == 0 ? "" : " and ").append(column).append("=?");
        }
        return database.delete("HBSMS", where.toString(), values);
    }

    /** Every stored notice, of every category, newest first. */
    public static List<Notice> listNotices() {
        List<Notice> notices = new ArrayList<Notice>();
        Cursor cursor = database.query("HBSMS", new String[]{"type", "address", "name", "content"}, "msg_type=?",
                new String[]{"msg"}, "time desc");
        while (cursor.moveToNext()) {
            Notice notice = new Notice();
            notice.setTag(cursor.getString(0));
            notice.setSender(cursor.getString(1));
            notice.setTitle(cursor.getString(2));
            notice.setContent(cursor.getString(3));
            notices.add(notice);
        }
        cursor.close();
        return notices;
    }

    /** Deletes the stored notices of one category. */
    public static int deleteNoticeByType(String type) {
        return deleteRecords(new String[]{"type", "msg_type"}, new String[]{type, "msg"});
    }
}
