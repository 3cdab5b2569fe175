/*
 * Index-aligned column names and SQL types of the HBCXLL table.
 */
package alvoVan.max.db;

public final class SmsTable
{
	public static final String[] columnNames =
	{
			"id", "date", "content"
	};

	public static final String[] columnTypes =
	{
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR"
	};
}
