/*
 * Maps EPG Detail_Model objects to rows of the tb_epg table and back. Every operation opens its
 * own DatabaseManager and closes it when done, so no connection is held between calls. Reads and
 * writes walk the columns in columnNames order starting at index 1, leaving epg_id to the
 * database. loadAll and loadWakeups swallow failures and return whatever was read, while save and
 * updateStatus report success as a boolean.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.galvalix.go2.model.EPGModel.Detail_Model;

import java.util.ArrayList;

public class EpgDatabase {
	/**
	 * Order matters: queries project these columns in this order, so cursor index i is
	 * columnNames[i], and the load and save code walks them by index.
	 */
	public static final String[] columnNames = new String[] { "epg_id",
			"id", "title", "detail", "start_time",
			"duration", "event_id", "wakelock", "vote",
			"isWakeup", "channel_url", "date", "liveID",
			"liveTitle" };

	// the type of all of the table's columns:
	public static final String[] columnTypes = new String[] { "INTEGER",
			"INTEGER", "text", "text", "text", "INTEGER", "INTEGER", "INTEGER",
			"INTEGER", "INTEGER", "text", "INTEGER", "INTEGER", "text" };

	/**
	 * Builds the comma-separated column definition list, for example "epg_id INTEGER PRIMARY KEY
	 * autoincrement , id INTEGER, title text, ...". Each name is paired with the type at the same
	 * index, so both arrays must stay the same length.
	 */
	public static final String createTableSql = columnNames[0]
			+ " "
			+ columnTypes[0]
			+ " PRIMARY KEY autoincrement , "
			+ columnNames[1]
			+ " "
			+ columnTypes[1]
			+ ", "
			+ columnNames[2]
			+ " "
			+ columnTypes[2]
			+ ", "
			+ columnNames[3]
			+ " "
			+ columnTypes[3]
			+ ", "
			+ columnNames[4]
			+ " "
			+ columnTypes[4]
			+ ", "
			+ columnNames[5]
			+ " "
			+ columnTypes[5]
			+ ", "
			+ columnNames[6]
			+ " "
			+ columnTypes[6]
			+ ", "
			+ columnNames[7]
			+ " "
			+ columnTypes[7]
			+ ", "
			+ columnNames[8]
			+ " "
			+ columnTypes[8]
			+ ", "
			+ columnNames[9]
			+ " "
			+ columnTypes[9]
			+ ", "
			+ columnNames[10]
			+ " "
			+ columnTypes[10]
			+ ", "
			+ columnNames[11]
			+ " "
			+ columnTypes[11]
			+ ", "
			+ columnNames[12]
			+ " "
			+ columnTypes[12]
			+ ", "
			+ columnNames[13] + " " + columnTypes[13];

	/**
	 * Returns rows ordered by epg_id ascending, which follows insertion order for the
	 * autoincrement key.
	 */
	public static ArrayList<Detail_Model> loadAll(Context context) {
		ArrayList<Detail_Model> result = new ArrayList<Detail_Model>();
		try {
			// Version 1 and table tb_epg are passed to every DatabaseManager built in this class.
			int currentVersion = 1;
			String tableName = "tb_epg";
			DatabaseManager database = new DatabaseManager(context,
					DatabaseManager.DB_NAME, tableName, currentVersion,
					createTableSql, EpgDatabase.columnNames);
			Cursor cursor;
			try {
				cursor = database.query("tb_epg",
						EpgDatabase.columnNames, null, null, null, null,
						EpgDatabase.columnNames[0] + " asc");
			} catch (Exception e) {
				database.close();
				e.printStackTrace();
				// Rethrown after closing so that the outer catch returns the empty list.
				throw e;
			}
			// the database stays open until the cursor has been read
			try {
				// loop through cursor adding to result
				cursor.moveToFirst();
				// The do-while reads the first row without checking that one exists, so an empty
				// table throws and the outer catch returns an empty list.
				do {
					Detail_Model epg = new Detail_Model();

					// Starts at 1 to skip epg_id; each getter's index must match the order in
					// columnNames.
					int i = 1;
					epg.id = cursor.getInt(i++);
					epg.title = cursor.getString(i++);
					epg.detail = cursor.getString(i++);
					epg.start_time = cursor.getString(i++);
					epg.duration = cursor.getInt(i++);
					epg.event_id = cursor.getLong(i++);
					epg.wakelock = cursor.getInt(i++);
					epg.vote = cursor.getInt(i++);
					epg.isWakeup = cursor.getInt(i++);
					epg.channel_url = cursor.getString(i++);
					epg.date = cursor.getLong(i++);
					epg.liveID = cursor.getInt(i++);
					epg.liveTitle = cursor.getString(i++);
					result.add(epg);
				} while (cursor.moveToNext());
			} finally {
				cursor.close();
				database.close();
			}

		} catch (Exception e) {
		}
		return result;
	}

	public static void deleteById(Context context, int id) {
		int currentVersion = 1;
		String tableName = "tb_epg";
		DatabaseManager database = new DatabaseManager(context,
				DatabaseManager.DB_NAME, tableName, currentVersion,
				createTableSql, EpgDatabase.columnNames);

		Log.i("EPGDatabase", "deleteById (line 273): -----> " + id);

		// Removes every row whose id column equals id, since id is not the key and may repeat; the
		// value is concatenated into the where clause.
		database.delete("tb_epg", EpgDatabase.columnNames[1]
				+ "=" + id, null);
		database.close();
	}

	/**
	 * Stores columns 1 to 13 and leaves out epg_id so SQLite assigns it; saving the same programme
	 * twice yields two rows.
	 */
	public static boolean save(Context context, Detail_Model epg) {
		ContentValues val = new ContentValues();
		int i = 1;
		val.put(columnNames[i++], epg.id);
		val.put(columnNames[i++], epg.title);
		val.put(columnNames[i++], epg.detail);
		val.put(columnNames[i++], epg.start_time);
		val.put(columnNames[i++], epg.duration);
		val.put(columnNames[i++], epg.event_id);
		val.put(columnNames[i++], epg.wakelock);
		val.put(columnNames[i++], epg.vote);
		val.put(columnNames[i++], epg.isWakeup);
		val.put(columnNames[i++], epg.channel_url);
		val.put(columnNames[i++], epg.date);
		val.put(columnNames[i++], epg.liveID);
		val.put(columnNames[i++], epg.liveTitle);
		int currentVersion = 1;
		String tableName = "tb_epg";
		DatabaseManager database = new DatabaseManager(context,
				DatabaseManager.DB_NAME, tableName, currentVersion,
				createTableSql, columnNames);
		try {
			database.insert("tb_epg", null, val);
		} catch (Exception e) {
			e.printStackTrace();
			database.close();
			return false;
		}

		database.close();
		return true;
	}

	/**
	 * Same as loadAll, but only for rows whose isWakeup column equals the string '1'.
	 */
	public static ArrayList<Detail_Model> loadWakeups(Context context) {
		ArrayList<Detail_Model> result = new ArrayList<Detail_Model>();
		try {
			int currentVersion = 1;
			String tableName = "tb_epg";
			DatabaseManager database = new DatabaseManager(context,
					DatabaseManager.DB_NAME, tableName, currentVersion,
					createTableSql, EpgDatabase.columnNames);
			Cursor cursor;
			try {
				cursor = database.query("tb_epg",
						EpgDatabase.columnNames, columnNames[9] + "='1'", null,
						null, null, EpgDatabase.columnNames[0] + " asc");
			} catch (Exception e) {
				database.close();
				e.printStackTrace();
				throw e;
			}
			// the database stays open until the cursor has been read
			try {
				// loop through cursor adding to result
				cursor.moveToFirst();
				do {
					Detail_Model epg = new Detail_Model();

					int i = 1;
					epg.id = cursor.getInt(i++);
					epg.title = cursor.getString(i++);
					epg.detail = cursor.getString(i++);
					epg.start_time = cursor.getString(i++);
					epg.duration = cursor.getInt(i++);
					epg.event_id = cursor.getLong(i++);
					epg.wakelock = cursor.getInt(i++);
					epg.vote = cursor.getInt(i++);
					epg.isWakeup = cursor.getInt(i++);
					epg.channel_url = cursor.getString(i++);
					epg.date = cursor.getLong(i++);
					epg.liveID = cursor.getInt(i++);
					epg.liveTitle = cursor.getString(i++);
					result.add(epg);
				} while (cursor.moveToNext());
			} finally {
				cursor.close();
				database.close();
			}

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Writes only isWakeup, wakelock, vote and event_id to rows matching epg.id. Returns true when
	 * at least one row changed, and false when nothing matched or an exception occurred.
	 */
	public static boolean updateStatus(Context context, Detail_Model epg) {
		try {
			int currentVersion = 1;
			String tableName = "tb_epg";
			DatabaseManager database = new DatabaseManager(context,
					DatabaseManager.DB_NAME, tableName, currentVersion,
					createTableSql, EpgDatabase.columnNames);

			ContentValues val = new ContentValues();
			// Column names are literals here rather than entries of columnNames, so a rename must
			// change both places.
			val.put("isWakeup", epg.isWakeup);
			val.put("wakelock", epg.wakelock);
			val.put("vote", epg.vote);
			val.put("event_id",
					epg.event_id);
			int count = database.update("tb_epg", val,
					EpgDatabase.columnNames[1] + "=" + epg.id, null);
			database.close();
			return count != 0;
		} catch (Exception e) {
			Log.i("EPGDatabase", "updateStatusDB (line 202): ----->3333 "
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Matches on id only. loadAll runs again for every loop test and element, so each step rereads
	 * the table. A programme with no event yet takes the stored row's event_id.
	 */
	public static boolean exists(Context c, Detail_Model epg) {
		boolean exists = false;
		for (int i = 0; i < loadAll(c).size(); i++) {
			if (epg.id == loadAll(c).get(i).id) {
				exists = true;
				if (epg.event_id == 0)
					epg.event_id = loadAll(c).get(i).event_id;
				break;
			}
		}
		return exists;
	}
}
