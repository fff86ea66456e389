package com.galvalix.go2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvalix.go2.MainActivity;
import com.galvalix.go2.model.EPGModel.Detail_Model;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import calendar.StandInCalendarProvider;
import unnamed.EpgDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
	private Application app;
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(StandInCalendarProvider.class, "com.android.calendar");
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Stores a reminder as OkClickListener leaves it: wakeup and wakelock set. */
	static Detail_Model storeReminder(Context context, int id, String startTime) {
		Detail_Model model = new Detail_Model();
		model.id = id;
		model.title = "Thời sự " + id;
		model.start_time = startTime;
		model.duration = 3600;
		model.isWakeup = 1;
		model.wakelock = 1;
		model.liveID = 3;
		model.liveTitle = "VTV3";
		EpgDatabase.save(context, model);
		return model;
	}

	private List<String> broadcastActions() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void serviceSchedulesTheReceiverEvery30Seconds() {
		ReminderService service = Robolectric.buildService(ReminderService.class).create().get();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(30 * 1000, alarm.getIntervalMs());
		assertEquals(ReminderReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(service, ((ServiceBinder) service.onBind(new Intent())).reminderService);
	}

	@Test
	public void tickAfterStartNotifiesOnceStoresAndBroadcasts() {
		String started = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 60 * 1000));
		storeReminder(app, 7, started);

		new ReminderReceiver().onReceive(app, new Intent());

		List<Notification> posted = notifications();
		assertEquals(1, posted.size());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		Detail_Model carried = (Detail_Model) open.getSerializableExtra("extra_broadcast_action");
		assertEquals(7, carried.id);
		assertEquals("Thời sự 7", carried.title);

		Detail_Model stored = EpgDatabase.loadAll(app).get(0);
		assertEquals(0, stored.isWakeup);
		assertEquals(0, stored.wakelock);
		assertTrue(EpgDatabase.loadWakeups(app).isEmpty());
		assertTrue(broadcastActions().contains("db::change"));
		assertTrue(broadcastActions().contains("timeline"));
	}

	@Test
	public void programmeAtHalfPastTwelveIsNotDueAtHalfPastMidnight() {
		// A zone where it is now 00:30 (and some seconds), so 12:30 today is twelve hours away.
		long now = System.currentTimeMillis();
		int offset = (int) Math.floorMod(30 - now / 60000, 24 * 60);
		if (offset > 12 * 60) {
			offset -= 24 * 60;
		}
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
				offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
		storeReminder(app, 8, today + " 12:30:00");

		new ReminderReceiver().onReceive(app, new Intent());

		assertTrue(notifications().isEmpty());
		assertEquals(1, EpgDatabase.loadWakeups(app).size());
		assertTrue(!broadcastActions().contains("db::change"));
	}
}
