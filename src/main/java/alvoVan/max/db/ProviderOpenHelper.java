package alvoVan.max.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * MyContentProvider's own helper on the app database (handbb.db); whichever helper opens the
 * file first creates or upgrades it with DatabaseHelper's schema.
 */
final class ProviderOpenHelper extends SQLiteOpenHelper
{
	final MyContentProvider provider;

	ProviderOpenHelper(MyContentProvider provider, Context context)
	{
		super(context, "handbb.db", null, 8);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		new DatabaseHelper(new DatabaseManager()).onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		new DatabaseHelper(new DatabaseManager()).onUpgrade(db, oldVersion, newVersion);
	}
}
