/*
 * Toggles a calendar reminder for an EPG programme. controlEvent either deletes the programme's
 * existing event, or inserts a new one in calendar 1 and attaches alert reminders, and then saves
 * the model's flags. The event and reminder URIs are static fields filled by initUris, which each
 * public path calls before touching the content resolver. A programme counts as reminded when
 * isWakeup is positive, and event_id holds the calendar row id, or -1 when there is none.
 */
package com.galvalix.go2.service;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.util.Log;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.model.EPGModel;

import java.util.Calendar;

public class CalendarReminder {
    /**
     * The lead times are 3 minutes, 3 hours, 1 day, 3 days and 7 days, and addReminders inserts
     * one reminder row for each entry.
     */
    public final static int[] REMINDER_MINUTES = {3, 60*3, 24*60, 24*60*3, 24*60*7};
    public static Uri eventUri;
    public static Uri reminderUri;
    static boolean initialized = false;

    static void initUris() {
        // CalendarContract exists from API 14, so older systems fall back to the raw calendar
        // provider URIs.
        if (Build.VERSION.SDK_INT >= 14) {
            reminderUri = CalendarContract.Reminders.CONTENT_URI;
            eventUri = CalendarContract.Events.CONTENT_URI;
        } else {
            reminderUri = Uri.parse("content://com.android.calendar/reminders");
            eventUri = Uri.parse("content://com.android.calendar/events");
        }
    }

    public static void addReminders(Activity activity, long eventId) {
        CalendarReminder.initUris();
        int success = 0;
        for(int j = 0; j < CalendarReminder.REMINDER_MINUTES.length; j++) {
            // Each stored value is the lead time in minutes before the event's start.
            int minute =  CalendarReminder.REMINDER_MINUTES[j];

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values.put(CalendarContract.Reminders.MINUTES, minute);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // A failing insert is only printed, so the loop still tries the remaining lead times.
            try {
                activity.getApplicationContext().getContentResolver().insert(reminderUri, values);
            }catch(Exception e) {
                e.printStackTrace();
            }
            success++;
        }
        Log.i("Remember.addRemineder()", "----> inserted: " + success);
    }

    public static void controlEvent(Activity activity, EPGModel.Detail_Model detail_model) {
            // The flags are cleared only if the delete succeeds; otherwise they stay set and the
            // unchanged model is still saved.
            if (detail_model.isWakeup > 0) {
                if (deleteCalendarEvent(activity, detail_model.event_id)) {
                    Log.i("Remember","controlEvent (line 141): -----> "+ detail_model.event_id);
                    detail_model.isWakeup = 0;
                    detail_model.wakelock = 0;
                    detail_model.event_id = -1;
                }
            } else {
                long eventID = insertEvent(activity, detail_model);
                if (eventID > 0) {
                    detail_model.event_id = eventID;
                    detail_model.isWakeup = 1;
                    detail_model.wakelock = 1;
                    // Reminders need the new event id, so they are added only after a successful
                    // insert.
                    addReminders(activity, eventID);
                }
            }
        Log.i("Remember","controlEvent (line 155): -----> "+ detail_model.event_id);
        EPGModel.Detail_Model.saveDB(activity, detail_model);
    }

    private static long insertEvent(Activity activity, EPGModel.Detail_Model eventItem) {
        final ContentValues values = new ContentValues();
        initUris();
        // Events always go to calendar id 1, the same id deleteCalendarEvent checks before
        // deleting.
        values.put(Events.CALENDAR_ID, 1);

        if (!TextUtils.isEmpty(eventItem.title)) {
            values.put(Events.TITLE, eventItem.title);
        }
        if (!TextUtils.isEmpty(eventItem.detail)) {
            values.put(Events.DESCRIPTION, eventItem.detail);
        }
        values.put(Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());

        if (eventItem.start_time != null) {
            long startScheduleMs = DateTimeUtil.stringToDate(eventItem.start_time,"yyyy-MM-dd HH:mm:ss").getTime();//-3h && +3'
            // For a start of 20:00 the event spans 17:00 to 20:03, so the 3-minute reminder fires
            // at 16:57 and the 3-hour one at 14:00.
            values.put(Events.DTSTART, startScheduleMs - (60*1000*60*3));
            values.put(Events.DTEND, startScheduleMs + (60*1000*3));
        }

        values.put(Events.ALL_DAY, false);
        values.put(Events.STATUS, Events.STATUS_CONFIRMED);
        values.put(Events.HAS_ALARM, 1);

        long event_id = -1;
        // A null URI or a non-numeric last segment lands in the catch and gives -1. On success the
        // id is also written into the model.
        try {

            Uri tmp_uri = activity.getApplicationContext().getContentResolver().insert(eventUri, values);
            String lastPathSegment = tmp_uri.getLastPathSegment();
            event_id = Long.parseLong(lastPathSegment);
            eventItem.event_id = event_id;
        } catch(Exception e) {
            event_id = -1;
        }

        return event_id;
    }

    public static boolean deleteCalendarEvent(Activity activity, long evenId){
        Cursor cur = null;
        try {
            initUris();
            Log.i("Remember","deleteCalendarEvent (line 193): -----> "+ evenId);
            // Queries every event with no filter and scans row by row for a row matching both the
            // id and calendar 1.
            cur = activity.getContentResolver().query(eventUri, null, null, null, null);
            if(cur.moveToFirst()) {
                do {
                    String eventID = cur.getString(cur.getColumnIndex(Events._ID));
                    String calendarID = cur.getString(cur.getColumnIndex(Events.CALENDAR_ID));
                    if (TextUtils.isEmpty(eventID) && TextUtils.isEmpty(calendarID))
                        return false;
                    if (Long.valueOf(eventID) == evenId && Long.valueOf(calendarID) == 1) {
                        // Deletes through the events URI with the id appended. The method returns
                        // false when no row matches or any step throws.
                        Uri eventUri = ContentUris
                                .withAppendedId(CalendarReminder.eventUri, Integer.parseInt(eventID));
                        activity.getContentResolver().delete(eventUri, null, null);
                        return true;
                    }
                } while (cur.moveToNext());
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }

        return false;
    }
}
