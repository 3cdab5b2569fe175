/*
 * Content provider over the single SQLite table weldatia_user, opened through WeldatiaDbHelper.
 * Match code 1 is the whole table and code 2 is one row addressed by numeric id. Query, update and
 * delete add an _id condition for code 2, while insert accepts only code 1. The helper is created
 * in onCreate and used by every operation.
 */
package com.weldatia.sxcontentpvider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class WeldatiaContentpvider extends ContentProvider {

	private WeldatiaDbHelper dbHelper;
	private static final UriMatcher uriMatcher;  
	


	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(WeldatiaContract.AUTHORITY, "weldatia_user", 1);
		uriMatcher.addURI(WeldatiaContract.AUTHORITY, "weldatia_user/#", 2);
	}

	

	@Override
	public int delete(Uri uri, String whereClause, String[] whereArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Any URI other than a row address passes whereClause through unchanged. A null
		// whereClause therefore deletes every row.
		return db.delete("weldatia_user", selectionFor(uri, whereClause), whereArgs);
	}

	/** The selection for a row's address (weldatia_user/#): its id, and the given selection if any. */
	private static String selectionFor(Uri uri, String selection) {
		if (uriMatcher.match(uri) != 2)
			return selection;
		// For weldatia_user/5 with "userId=?", the result is "_id=5 AND (userId=?)". With a null
		// or empty selection it is just "_id=5". The parentheses keep an OR in the caller's
		// selection from bypassing the id condition.
		return "_id=" + ContentUris.parseId(uri)
				+ (selection == null || selection.length() == 0 ? "" : " AND (" + selection + ")");
	}

	@Override
	public String getType(Uri uri) {
		
		// The match code chooses the directory type for the table and the item type for a single
		// row. Unknown URIs throw.
		switch (uriMatcher.match(uri)) {
		case 1:
			return "vnd.Android.cursor.dir/vnd.hx.mytable";
		case 2:
			return "vnd.Android.cursor.item/vnd.hx.mytable";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		
		if(uriMatcher.match(uri)!= 1){
			 throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		  ContentValues values;
	  
		 if (initialValues != null) { 
			 Log.i("##not null", "initialValues");
			 // Copying means the defaults added below never change the caller's object.
			 values = new ContentValues(initialValues); 
		 }
		 else { 
			 Log.i("##null", "initialValues");
			 values = new ContentValues(); 
		 }
		 // Any of the four columns the caller leaves out is stored as an empty string.
		 if (values.containsKey("appId") == false) { 
			 values.put("appId", ""); 
		 }
		 if (values.containsKey("appKey") == false) { 
			 values.put("appKey", ""); 
		 }
		 if (values.containsKey("userId") == false) { 
			 values.put("userId", ""); 
		 }
		 if (values.containsKey("channelid") == false) { 
			 values.put("channelid", ""); 
		 }

		 
		 SQLiteDatabase db = dbHelper.getWritableDatabase(); 
		 long rowId = db.insert("weldatia_user", null, values);
		 // SQLiteDatabase.insert returns -1 on failure. A positive id becomes CONTENT_URI with
		 // that id appended, for example row 3 gives CONTENT_URI/3. Any other result throws
		 // SQLException.
		 if (rowId > 0) { 
			 return ContentUris.withAppendedId(WeldatiaContract.CONTENT_URI, rowId);
		 }
		 
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		
		dbHelper = new WeldatiaDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		 SQLiteQueryBuilder qb = new SQLiteQueryBuilder(); 
		 switch(uriMatcher.match(uri)) { 
		 case 1:  
			 qb.setTables("weldatia_user"); 
			 break; 
		 case 2:
			 qb.setTables("weldatia_user"); 
			 // The query builder ANDs this id condition with the caller's selection.
			 qb.appendWhere("_id=" + ContentUris.parseId(uri));
			 break; 
		 default: 
			 throw new IllegalArgumentException("Unknown URI " + uri); 
		 }

		 SQLiteDatabase db = dbHelper.getReadableDatabase(); 
		 return qb.query(db, projection, selection, selectionArgs, null, null,	sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Row addressing works the same way as in delete, through selectionFor.
		int count = db.update("weldatia_user", values,
				selectionFor(uri, selection), selectionArgs);

		return count;
	}

}
