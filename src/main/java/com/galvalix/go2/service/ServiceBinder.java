/*
 * Carries the ReminderService reference so that a bound client can reach it.
 */
package com.galvalix.go2.service;

import android.os.Binder;

class ServiceBinder extends Binder {
    final ReminderService reminderService;

    ServiceBinder(ReminderService service) {
        reminderService = service;
    }
}
