package alvoVan.max.db;

/**
 * Columns for the HBRecord table (the app's own call records), read by DbSchema and RecordDao.
 */
public final class RecordTable
{
	public static final String[] columnNames =
	{
			"id", "name", "phone", "address", "date", "status", "field1", "field2", "field3", "field4", "field5"
	};

	public static final String[] columnTypes =
	{
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "INTEGER",
			"INTEGER", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR"
	};
}
