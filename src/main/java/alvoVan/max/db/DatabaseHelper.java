/*
 * Builds and resets the SQLite database from DbSchema's arrays: onCreate creates each listed table
 * and inserts the default rows, and onUpgrade drops every table and calls onCreate, so stored rows
 * are lost on a version change.
 */
package alvoVan.max.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;

final class DatabaseHelper extends SQLiteOpenHelper
{
	final DatabaseManager manager;

	public DatabaseHelper(DatabaseManager m)
	{
		// Version 8; a file stored at a lower version triggers onUpgrade.
		super(MaxApplication.getInstance(), "handbb.db", null, 8);
		this.manager = m;
	}
	
	public DatabaseHelper(DatabaseManager m, String dbname)
	{
		super(MaxApplication.getInstance(), dbname, null, 8);
		this.manager = m;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		for (int i = 0; i < DbSchema.tableNames.length; ++i)
		{
			String sql = "CREATE TABLE IF NOT EXISTS " + DbSchema.tableNames[i];

			sql += " (";
			for (int j = 0; j < DbSchema.tableColumnNames[i].length; ++j)
			{
				sql += DbSchema.tableColumnNames[i][j] + " " + DbSchema.tableColumnTypes[i][j] + ",";
			}
			// Drops the trailing comma, giving e.g. CREATE TABLE IF NOT EXISTS HBCXLL (id INTEGER
			// PRIMARY KEY AUTOINCREMENT,date VARCHAR,content VARCHAR).
			sql = sql.substring(0, sql.length() - 1) + ")";

			db.execSQL(sql);
		}

		for (int i = 0; i < DbSchema.tableDefaults.length; ++i)
		{
			if (DbSchema.tableDefaults[i] != null)
			{
				String sql = "INSERT INTO " + DbSchema.tableNames[i];

				sql += " (";
				String valueString = "";
				// Starts at column 1 so AUTOINCREMENT fills id; each default array needs one value
				// per remaining column, in column order, to match the ? placeholders.
				for (int j = 1; j < DbSchema.tableColumnNames[i].length; ++j)
				{
					sql += DbSchema.tableColumnNames[i][j] + ",";
					valueString += "?,";
				}
				sql = sql.substring(0, sql.length() - 1) + ") VALUES(";
				valueString = valueString.substring(0, valueString.length() - 1) + ")";

				sql += valueString;

				db.execSQL(sql, DbSchema.tableDefaults[i]);
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Runs while the preference keyed by the package name is false or absent, and before the
		// drop; with several HBSystem rows the last one wins, and null becomes an empty string.
		if (!PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance()).getBoolean(MaxApplication.getInstance().getPackageName(), false))
		{
			Cursor cursor = db.rawQuery("select * from HBSystem", null);

			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					UserSession.setPhoneNumber(cursor.getString(cursor.getColumnIndex("userPhone")) == null ? ""
							: cursor.getString(cursor.getColumnIndex("userPhone")));
				}

				cursor.close();
			}
		}

		for (int i = 0; i < DbSchema.tableNames.length; ++i)
		{
			db.execSQL("DROP TABLE IF EXISTS " + DbSchema.tableNames[i]);
		}
		this.onCreate(db);
	}
}
