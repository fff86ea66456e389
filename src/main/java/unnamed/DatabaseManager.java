/*
 * Thin wrapper that opens a writable SQLite database through EpgDatabaseHelper in its constructor
 * and forwards insert, query, update and delete to it. EpgDatabase builds a new instance for each
 * operation and closes it afterwards.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

	public static String DB_NAME = "EPG_DB";
	private Context context;
	private String tableName, dbName;
	private int version;
	private EpgDatabaseHelper openHelper;
	private SQLiteDatabase database;
	String[] columns;

	public DatabaseManager(Context c, String dbName, String tableName,
			int version, String createTbSql, String[] cols) {
		this.context = c;
		this.dbName = dbName;
		this.tableName = tableName;
		this.version = version;
		this.columns = cols;
		// The database is open as soon as construction returns; after close, open must run again
		// before any other call.
		open();
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		return database.update(table, values, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String whereClause,
			String[] whereArgs, String groupBy, String having,
			String orderByColumn) {
		Cursor result = database.query(table, columns, whereClause, whereArgs,
				groupBy, having, orderByColumn);
		// A cursor with no rows is closed before it is returned, so callers get a closed cursor
		// for an empty result.
		if (result.getCount() <= 0) {
			result.close();
		}
		return result;
	}

	public void open() {
		// open database in reading/writing mode
		openHelper = new EpgDatabaseHelper(context, dbName, tableName, version);
		database = openHelper.getWritableDatabase();
	}

	// insert a new row of data into the given table
	public void insert(String table, String nullColumnHack, ContentValues val) {
		// A null or empty table name, or null values, make this a silent no-op.
		if (table != null && table.length() > 0) {
			if (val != null) {
				database.insert(table, nullColumnHack, val);
			}
		}
	}

	public void delete(String table, String whereClause, String[] whereArgs) {
		database.delete(table, whereClause, whereArgs);
	}

	// close database
	public void close() {
		// The fields are nulled, so a second close does nothing.
		if (openHelper != null) {
			openHelper.close();
			openHelper = null;
		}
		if (database != null) {
			database.close();
			database = null;
		}
	}

}
