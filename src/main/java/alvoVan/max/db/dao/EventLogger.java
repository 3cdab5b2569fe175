package alvoVan.max.db.dao;

import android.content.ContentValues;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.project.im.notice.Notice;

/**
 * The message store: notices and chat messages in the HBSMS table of the current user.
 */
public final class EventLogger {

    private static DatabaseManager database = new DatabaseManager();

    /** Stores a received notice (msg_type "msg") under its type, sender, title and send time. */
    public static long log(Notice notice) {
        ContentValues values = new ContentValues();
        values.put("address", notice.getSender());
        values.put("name", notice.getTitle());
        values.put("type", String.valueOf(notice.getType()));
        values.put("msg_type", "msg");
        values.put("content", notice.getContent());
        values.put("time", notice.getSendDate() == null ? "" : String.valueOf(notice.getSendDate().getTime()));
        return database.insert("HBSMS", values);
    }
}
