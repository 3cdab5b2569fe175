/*
 * Wraps the helper's database with CRUD calls that scope two tables to the UserSession account.
 * For HBSMS the account is appended as a userid=? condition with a bound argument, and insert
 * writes it into the row. For HBUser it is embedded in the clause as a quoted literal. Failures
 * are caught and turned into 0, -1, false or null, except in query.
 */
package alvoVan.max.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import alvoVan.max.db.UserDataStore.UserSession;

public final class DatabaseManager
{
	/**
	 * Created in the constructor; the no-argument form opens handbb.db, the other opens a file
	 * named by the caller.
	 */
	private DatabaseHelper helper;

	public DatabaseManager()
	{
		this.helper = new DatabaseHelper(this);
	}
	
	public DatabaseManager(String f)
	{
		this.helper = new DatabaseHelper(this, f);
	}

	public final int update(String table, ContentValues values, String where, String[] bindArgs)
	{
		int result = 0;
		
		// HBSMS and HBUser rows are limited to the current user
		if (table.equals("HBSMS"))
		{
			// The account is added last, so its placeholder follows the caller's: where id=? with
			// {"5"} becomes id=? and userid=? with {"5", account}.
			if (where == null)
			{
				where = "userid=?";
			}
			else
			{
				where += " and userid=?";
			}
			
			// With no caller arguments, a one-element array is created so the added placeholder
			// still has a value.
			if (bindArgs == null)
			{
				bindArgs = new String[]
				{
					UserSession.getAccount()
				};
			}
			else
			{
				int len = bindArgs.length;
				String[] newArgs = new String[len + 1];
				for (int i = 0; i < len; i++)
				{
					newArgs[i] = bindArgs[i];
				}
				newArgs[len] = UserSession.getAccount();
				bindArgs = newArgs;
			}
		}

		if (table.equals("HBUser"))
		{
			// No bind argument is added here; the account is embedded between double quotes, so
			// bindArgs keeps its length.
			if (where == null)
			{
				where = "userID= \"" + UserSession.getAccount() + "\"";
			}
			else
			{
				where += " and userID= \"" + UserSession.getAccount() + "\"";
			}
		}

		try
		{
			SQLiteDatabase db = this.helper.getWritableDatabase();
			result = db.update(table, values, where, bindArgs);
			// The database is closed after each update, unlike in delete, insert and query, which
			// leave it open.
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public final int delete(String table, String where, String[] bindArgs)
	{
		int result = 0;

		if (table.equals("HBSMS"))
		{
			if (where == null)
			{
				where = "userid=?";
			}
			else
			{
				where += " and userid=?";
			}
			
			if (bindArgs == null)
			{
				bindArgs = new String[]
				{
					UserSession.getAccount()
				};
			}
			else
			{
				int len = bindArgs.length;
				String[] newArgs = new String[len + 1];
				for (int i = 0; i < len; i++)
				{
					newArgs[i] = bindArgs[i];
				}
				newArgs[len] = UserSession.getAccount();
				bindArgs = newArgs;
			}
		}

		if (table.equals("HBUser"))
		{
			if (where == null)
			{
				where = "userID= \"" + UserSession.getAccount() + "\"";
			}
			else
			{
				where += " and userID= \"" + UserSession.getAccount() + "\"";
			}
		}

		try
		{
			// Returns the number of rows removed, or 0 when the call throws.
			result = this.helper.getWritableDatabase().delete(table, where, bindArgs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public final long insert(String table, ContentValues values)
	{
		long result = -1;

		try
		{
			SQLiteDatabase db = this.helper.getWritableDatabase();
			
			if (table.equals("HBSMS"))
			{				
				// Writes userid into the caller's ContentValues, so that object carries the
				// account after the call.
				values.put("userid", UserSession.getAccount());
			}

			// SQLiteDatabase.insert returns the new row id, or -1 on error, the same value kept
			// when an exception is caught.
			result = db.insert(table, null, values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String sortOrder)
	{
		// No try block here: errors opening or querying reach the caller, who also owns and must
		// close the returned Cursor.
		SQLiteDatabase db = this.helper.getReadableDatabase();

		if (table.equals("HBSMS"))
		{
			if (selection == null)
			{
				selection = "userid=?";
			}
			else
			{
				selection += " and userid=?";
			}
			
			if (selectionArgs == null)
			{
				selectionArgs = new String[]
				{
					UserSession.getAccount()
				};
			}
			else
			{
				int len = selectionArgs.length;
				String[] newArgs = new String[len + 1];
				for (int i = 0; i < len; i++)
				{
					newArgs[i] = selectionArgs[i];
				}
				newArgs[len] = UserSession.getAccount();
				selectionArgs = newArgs;
			}
		}

		if (table.equals("HBUser"))
		{
			if (selection == null)
			{
				selection = "userID= \"" + UserSession.getAccount() + "\"";
			}
			else
			{
				selection = selection + " and userID= \"" + UserSession.getAccount() + "\"";
			}
		}
		
		return db.query(table, columns, selection, selectionArgs, null, null, sortOrder);
	}

	public final boolean execSQL(String sql)
	{
		boolean result = false;

		try
		{
			SQLiteDatabase db = this.helper.getWritableDatabase();
			db.execSQL(sql);
			// Closes the database after running the statement; true means no exception was thrown.
			db.close();
			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}


	public final Cursor rawQuery(String sql)
	{
		// Null when the query throws; the caller closes any Cursor returned.
		Cursor result = null;
		try
		{
			SQLiteDatabase db = this.helper.getWritableDatabase();
			result = db.rawQuery(sql, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}
}
