/*
 * Checks that creating ReminderService and delivering BOOT_COMPLETED to ReminderRepeater leave
 * exactly one repeating alarm. That alarm fires every 30 000 ms and targets ReminderReceiver. The
 * test also checks that the binder returned by onBind hands back the same service instance.
 */
package com.galvalix.go2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {

	@Test
	public void serviceAndBootScheduleOneReceiverAlarmEvery30Seconds() {
		Context app = RuntimeEnvironment.getApplication();
		ReminderService service = Robolectric.buildService(ReminderService.class).create().get();
		new ReminderRepeater().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Both paths ran, yet only one alarm remains. AlarmManager replaces an alarm when it is
		// given an equal PendingIntent.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(30 * 1000, alarm.getIntervalMs());
		assertEquals(ReminderReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertSame(service, ((ServiceBinder) service.onBind(new Intent())).reminderService);
	}
}
