// Stands in for the system calendar (the phone's content provider com.android.calendar), over an in-memory SQLite database.
package calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

public class StandInCalendarProvider extends ContentProvider {
	private static final int EVENTS = 1;
	private static final int EVENT_ID = 2;
	private static final int REMINDERS = 3;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
		MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
		MATCHER.addURI(CalendarContract.AUTHORITY, "reminders", REMINDERS);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// A null name makes the database in-memory, so rows vanish with the process; the system
		// calendar keeps them on the device.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Events.CALENDAR_ID + " INTEGER, " + Events.TITLE + " TEXT, "
						+ Events.DESCRIPTION + " TEXT, " + Events.EVENT_TIMEZONE + " TEXT, "
						+ Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
						+ Events.ALL_DAY + " INTEGER, " + Events.STATUS + " INTEGER, "
						+ Events.HAS_ALARM + " INTEGER)");
				db.execSQL("create table reminders (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Reminders.EVENT_ID + " INTEGER, " + Reminders.MINUTES + " INTEGER, "
						+ Reminders.METHOD + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String table(Uri uri) {
		switch (MATCHER.match(uri)) {
			case EVENTS:
			case EVENT_ID:
				return "events";
			case REMINDERS:
				return "reminders";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// For events/ID the ID is ignored and the whole events table is queried with the given
		// selection; the system calendar returns only that event.
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
				null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	/**
	 * Deletes one event (events/ID) together with its reminders, as the system calendar does, or
	 * the rows of a table that match the selection.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (MATCHER.match(uri) == EVENT_ID) {
			String[] id = {String.valueOf(ContentUris.parseId(uri))};
			db.delete("reminders", Reminders.EVENT_ID + " = ?", id);
			return db.delete("events", Events._ID + " = ?", id);
		}
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The system calendar accepts updates; this stub always throws.
		throw new UnsupportedOperationException("update is not used");
	}

	@Override
	public String getType(Uri uri) {
		// Always null here; the system calendar returns MIME types for its URIs.
		return null;
	}
}
