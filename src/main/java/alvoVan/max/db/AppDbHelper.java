package alvoVan.max.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalronor.app.util.CallContactInfo;

import java.util.List;

/**
 * The local copy of the in-app friends list, one row per friend account.
 */
public final class AppDbHelper extends SQLiteOpenHelper {

	public AppDbHelper(Context context) {
		super(context, "friends.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE friends (account VARCHAR PRIMARY KEY, name VARCHAR, phone VARCHAR, rank INTEGER, remark VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static ContentValues values(CallContactInfo info) {
		ContentValues values = new ContentValues();
		values.put("account", info.key);
		values.put("name", info.displayName);
		values.put("phone", info.phoneList.isEmpty() ? "" : info.phoneList.get(0));
		values.put("rank", info.rank);
		values.put("remark", info.remark);
		return values;
	}

	/** The new row's id, or -1 when the friend is stored already or the write fails. */
	public int insertContact(CallContactInfo info) {
		return (int) getWritableDatabase().insert("friends", null, values(info));
	}

	public void insertFriends(List<CallContactInfo> list) {
		for (CallContactInfo info : list)
			getWritableDatabase().insertWithOnConflict("friends", null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void updateFriend(CallContactInfo info) {
		getWritableDatabase().update("friends", values(info), "account=?", new String[] { info.key });
	}

	public void deleteFriend(String account) {
		getWritableDatabase().delete("friends", "account=?", new String[] { account });
	}
}
