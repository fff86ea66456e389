package com.galvalix.go2.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the 30-second ReminderReceiver schedule while the app runs, as ReminderRepeater does
 * after a boot.
 */
public class ReminderService extends Service {
    private final ServiceBinder binder = new ServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // The schedule is set in onCreate, so it runs once per service instance however often the
        // service is started.
        ReminderRepeater.schedule(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
