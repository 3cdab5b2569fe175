/*
 * Exposes the HBSystem table read-only through a ContentProvider: query resolves the URI to the
 * whole table or one row by id and returns a cursor tied to that URI, while insert, update and
 * delete change nothing and return null or 0.
 */
package alvoVan.max.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

/**
 * 内容提供者，内部提供对数据库的操作
 * 
 */
public class MyContentProvider extends ContentProvider
{
	/**
	 * Code 1 matches .../HBSystem and code 2 matches .../HBSystem/ followed by a number; other
	 * URIs give NO_MATCH, which getType and query reject with IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher;
	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.zalronor.app.userInfo", "HBSystem", 1);
		uriMatcher.addURI("com.zalronor.app.userInfo", "HBSystem/#", 2);
	}

	private SQLiteOpenHelper helper;

	public MyContentProvider()
	{
		;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		switch (uriMatcher.match(uri))
		{
		case 1:
			return "vnd.android.cursor.dir/HBSystem";
		case 2:
			return "vnd.android.cursor.item/HBSystem";
		}
		throw new IllegalArgumentException("Unknown URL");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		// The helper is only built here; the database is opened when a query first asks for it.
		helper = new ProviderOpenHelper(this, getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (uriMatcher.match(uri))
		{
		case 1:
			qb.setTables("HBSystem");
			break;
		case 2:
			qb.setTables("HBSystem");
			// The id comes from the second path segment and is escaped as a string literal, so the
			// clause reads id='5' for .../HBSystem/5.
			qb.appendWhere("id=");
			qb.appendWhereEscapeString(uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}

		SQLiteDatabase dbRead = helper.getReadableDatabase();
		Cursor cursor = qb.query(dbRead, projection, selection, selectionArgs,
				null, null, sortOrder);
		// Registering the URI lets observers hear of changes through the resolver; a null cursor
		// is only logged and still returned.
		if (cursor == null)
			Log.e("MyContentProvider", "HBSystem.query: failed");
		else
			cursor.setNotificationUri(getContext().getContentResolver(), uri);

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs)
	{
		return 0;
	}
}
