package alvoVan.max.db;

/**
 * Columns for the HBSMS table (messages and notices); DatabaseManager limits its rows to the
 * current user by userid.
 */
public final class MessageTable
{
	public static final String[] columnNames =
	{
			"id", "userid", "address", "name", "type", "msg_type", "content", "time", "send_type", "uid", "url",
			"image"
	};

	public static final String[] columnTypes =
	{
			"INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
			"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR"
	};
}
