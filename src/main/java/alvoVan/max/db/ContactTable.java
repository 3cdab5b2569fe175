/*
 * Index-aligned column names and SQL types for the HBCommonContact table, which DatabaseHelper
 * pairs position by position when creating it.
 */
package alvoVan.max.db;

public final class ContactTable
{
	public static final String[] columnNames =
	{
			"id", "contact_id", "raw_contact_id", "display_name", "number",
			"account", "field1", "field2", "field3", "field4", "field5"
	};

	public static final String[] columnTypes =
	{
			"INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "INTEGER", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR"
	};
}
