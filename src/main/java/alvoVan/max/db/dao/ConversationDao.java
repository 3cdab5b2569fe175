package alvoVan.max.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.zalronor.app.message.MessageItem;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.MessageRecord;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.model.Contact;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the message centre lists, from the message store (HBSMS): the latest notice of each kind,
 * and the latest chat message with each account followed by the push messages.
 */
public final class ConversationDao {

	private static DatabaseManager database = new DatabaseManager();

	private static final String[] COLUMNS = {"id", "name", "content", "time", "type", "send_type", "address"};

	private static Cursor latest(String msgType, String groupBy) {
		return database.query("HBSMS", COLUMNS, "msg_type=? and id in (select max(id) from HBSMS where msg_type=? group by "
				+ groupBy + ")", new String[] {msgType, msgType}, "id desc");
	}

	public static List<Contact> getContacts(Context context) {
		List<Contact> contacts = new ArrayList<Contact>();
		Cursor cursor = latest("msg", "type");
		while (cursor.moveToNext()) {
			String time = cursor.getString(3);
			contacts.add(new Contact(cursor.getString(4), cursor.getString(6), cursor.getString(1), "",
					time == null || time.length() == 0 ? new Date() : new Date(Long.parseLong(time))));
		}
		cursor.close();
		return contacts;
	}

	public static List<MessageRecord> getConversations(Context context) {
		List<MessageRecord> records = new ArrayList<MessageRecord>();
		Cursor cursor = latest("sms", "address");
		while (cursor.moveToNext()) {
			records.add(new MessageRecord(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5)));
		}
		cursor.close();
		for (MessageItem item : MaxApplication.getInstance().getPushMessages())
			records.add(new MessageRecord(item));
		return records;
	}
}
