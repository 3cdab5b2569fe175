package alvoVan.max.db;

/**
 * Columns for the HBUser table; DatabaseManager limits its rows to the current user by userID.
 */
public final class UserTable
{
	public static final String[] columnNames =
	{
			"id", "userID"
	};

	public static final String[] columnTypes =
	{
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR"
	};
}
