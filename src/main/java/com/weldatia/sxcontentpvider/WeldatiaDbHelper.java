package com.weldatia.sxcontentpvider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of WeldatiaContentpvider: one table of the SDK's users and their keys. */
final class WeldatiaDbHelper extends SQLiteOpenHelper {

	WeldatiaDbHelper(Context context) {
		super(context, "weldatia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE weldatia_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, appId TEXT, appKey TEXT, userId TEXT, channelid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
