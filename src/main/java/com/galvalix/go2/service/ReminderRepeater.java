/*
 * Keeps ReminderReceiver firing. Any broadcast this receiver gets re-registers an inexact
 * repeating wakeup alarm that first fires about 30 seconds out and then about every 30 seconds.
 */
package com.galvalix.go2.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ReminderRepeater extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        schedule(context);
    }

    static void schedule(Context context) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, ReminderReceiver.class);
        // FLAG_CANCEL_CURRENT replaces the earlier PendingIntent, so repeated scheduling does not
        // stack alarms.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, 30);
        mgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000*30, pi);

    }
}
