/*
 * Parallel arrays, one position per table: entry i of each gives that table's name, column names,
 * column types and default row, and DatabaseHelper walks them together by index.
 */
package alvoVan.max.db;

final class DbSchema
{
	public static final String[] tableNames =
	{
			"HBSystem", "HBUser", "HBSMS", "HBRecord", "HBCommonContact", "HBCXLL"
	};

	public static final String[][] tableColumnNames =
	{
			SystemTable.columnNames, UserTable.columnNames, MessageTable.columnNames, RecordTable.columnNames,
			ContactTable.columnNames, SmsTable.columnNames
	};

	public static final String[][] tableColumnTypes =
	{
			SystemTable.columnTypes, UserTable.columnTypes, MessageTable.columnTypes, RecordTable.columnTypes,
			ContactTable.columnTypes, SmsTable.columnTypes
	};

	public static final String[][] tableDefaults =
	{
			SystemTable.defaultValues, null, null, null, null
	};
}
