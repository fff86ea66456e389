/*
 * Robolectric tests of programme reminders. Confirming the guide's dialog sets or cancels a
 * reminder, which is checked both in EpgDatabase rows and in calendar events and reminders held by
 * StandInCalendarProvider. The tests also check that ReminderReceiver's tick notifies only due
 * programmes, and that the My Videos alarm list shows, cancels and opens stored rows. Guides come
 * from the local backend, either through the live screen, driven with LiveViewTest.pickDay and
 * waitFor, or fetched directly over HTTP by schedule. setLocalTime moves the default time zone
 * where a test needs a given clock time, and tearDown restores it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.App;
import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.service.CalendarReminder;
import com.galvalix.go2.service.ReminderReceiver;
import com.galvalix.go2.utils.ReminderUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import calendar.StandInCalendarProvider;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * One day in milliseconds; the L keeps the product long.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	/**
	 * Read before any test changes the default zone, for tearDown.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StandInBackend.start();
		// Registers the provider under the calendar authority, so the CalendarContract URIs used
		// below resolve to it.
		Robolectric.setupContentProvider(StandInCalendarProvider.class, "com.android.calendar");
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void remindersSetFromTheGuideAreStoredAndCancelledFromMyVideos() {
		MainActivity main = startLive();
		LiveView live = live(main);
		// tomorrow's and the day after's first programmes
		List<Detail_Model> programmes = new ArrayList<Detail_Model>();
		// Picks tomorrow, then the day after, and sets a reminder on each day's first programme.
		for (int days = 1; days <= 2; days++) {
			LiveViewTest.pickDay(live, days);
			programmes.add(live.epgAdapter.getItem(0));
			toggle(live, 0);
		}
		// Tomorrow's programme, the object taken from that day's adapter; the next asserts expect
		// the confirm to have marked this object itself.
		Detail_Model programme = programmes.get(0);

		assertEquals(1, programme.isWakeup);
		assertTrue(programme.isChecked());
		List<Detail_Model> stored = EpgDatabase.loadWakeups(main);
		assertEquals(2, stored.size());
		// Rows come back in the order they were set, tomorrow's first.
		for (int i = 0; i < stored.size(); i++) {
			// each row keeps its own programme's calendar event
			assertEquals(programmes.get(i).id, stored.get(i).id);
			assertEquals(programmes.get(i).event_id, stored.get(i).event_id);
		}
		assertTrue(stored.get(0).event_id != stored.get(1).event_id);
		assertEquals("VTV3", stored.get(0).liveTitle);
		assertEquals(1, stored.get(0).wakelock);
		assertEquals(2, rows(CalendarContract.Events.CONTENT_URI, null));
		// Each event carries five reminders, the lead times checked in
		// reminderIsATimedEventAlertingAtItsLeadTimes, so two events give 10 rows.
		assertEquals(10, rows(CalendarContract.Reminders.CONTENT_URI, null));

		((RadioButton) main.findViewById(R.id.alarm)).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) main.findViewById(R.id.lst_alarm);
		View row = list.getChildAt(0);
		assertEquals(programme.title, ((TextView) row.findViewById(R.id.alarm_title)).getText().toString());
		row.findViewById(R.id.alarm_cancel).performClick();
		// Cancelling the first row removes its event and leaves the day after's.
		assertEquals(1, rows(CalendarContract.Events.CONTENT_URI, null));
		// Lets the list rebuild, so child 0 is then the day after's row.
		ShadowLooper.idleMainLooper();
		list.getChildAt(0).findViewById(R.id.alarm_cancel).performClick();

		assertTrue(EpgDatabase.loadAll(main).isEmpty());
		assertEquals(0, rows(CalendarContract.Events.CONTENT_URI, null));
		assertEquals(0, rows(CalendarContract.Reminders.CONTENT_URI, null));
		assertEquals(View.GONE, list.getVisibility());
		// With no rows left, the list hides and the notice shows instead.
		assertEquals(View.VISIBLE, main.getCurrentFragment().getChildFragment().findView(R.id.tv_notice).getVisibility());
	}

	@Test
	public void remindersCancelledFromTheGuideStayCancelledAfterATickAndANewStart() {
		// 05:xx: on VTV3 the 00:00 programme is on air, the 06:30 and 09:30 ones are still to come
		setLocalTime(5 * 60);
		MainActivity main = startLive();
		LiveView live = live(main);
		// The first row after the one on air (06:30) and the next (09:30); neither has started at
		// 05:xx.
		int cancelled = live.livePosition + 1;
		int kept = cancelled + 1;
		// Set, set, then cancel the first, so only the kept programme's event remains.
		toggle(live, cancelled);
		toggle(live, kept);
		toggle(live, cancelled);
		assertEquals(1, rows(CalendarContract.Events.CONTENT_URI, null));
		assertEquals(1, rows(CalendarContract.Events.CONTENT_URI, live.epgAdapter.getItem(kept).title));

		// The tick replaces the adapter. Waiting for the new one and for loading to end makes the
		// states below come from the rebuilt guide.
		EpgAdapter old = live.epgAdapter;
		main.sendBroadcast(new Intent("timeline"));
		LiveViewTest.waitFor(() -> live.epgAdapter != old && !live.isListLoading);
		// The cancelled row shows no label; the kept one shows the label of a set reminder.
		assertEquals("", state(live, cancelled));
		assertEquals("Đã hẹn giờ", state(live, kept));

		// a new start: the guide comes again from the backend, without the stored events
		IManager.getInstance().destroy();
		MainActivity again = startLive();
		LiveView liveAgain = live(again);
		// After the new start the label must come from what was stored, since the guide is fetched
		// again.
		assertEquals("Đã hẹn giờ", state(liveAgain, kept));
		// Cancelling after the new start must remove both the event and the row stored before it.
		toggle(liveAgain, kept);
		assertEquals("", state(liveAgain, kept));
		assertEquals(0, rows(CalendarContract.Events.CONTENT_URI, null));
		assertTrue(EpgDatabase.loadAll(again).isEmpty());
	}

	@Test
	public void tickAfterTheStartNotifiesOnceStoresAndOpensTheProgramme() {
		Detail_Model onAir = null;
		// Keeps the last programme of today's VTV1 guide with a positive compareWithNow, the one
		// on air.
		for (Detail_Model programme : schedule(1, 0)) {
			if (ReminderUtils.compareWithNow(programme) > 0) {
				onAir = programme;
			}
		}
		// reminders set as the guide sets them, on VTV1 now and on VTV2 tomorrow
		MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tomorrow's first programme on channel 2, which is not due at this tick.
		Detail_Model later = schedule(2, 1).get(0);
		for (Detail_Model programme : new Detail_Model[] {onAir, later}) {
			// Both get the current time as date and VTV1 as channel, so the notification leads to
			// VTV1's live stream.
			programme.date = System.currentTimeMillis();
			programme.liveID = 1;
			programme.liveTitle = "VTV1";
			CalendarReminder.controlEvent(started, programme);
		}

		new ReminderReceiver().onReceive(app, new Intent());

		List<Notification> posted = notifications();
		// Only the programme on air is due, so exactly one notification.
		assertEquals(1, posted.size());
		// getSavedIntent gives the intent wrapped in the notification's PendingIntent:
		// MainActivity, with the programme under "extra_broadcast_action".
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(onAir.title, ((Detail_Model) open.getSerializableExtra("extra_broadcast_action")).title);
		// the due reminder's event goes, the other stays; its row stays as aired
		assertEquals(0, rows(CalendarContract.Events.CONTENT_URI, onAir.title));
		assertEquals(1, rows(CalendarContract.Events.CONTENT_URI, later.title));
		// The due row stays stored, but with isWakeup and wakelock cleared to 0; the later row
		// keeps isWakeup 1.
		Detail_Model stored = EpgDatabase.loadAll(app).get(0);
		assertEquals(onAir.id, stored.id);
		assertEquals(0, stored.isWakeup);
		assertEquals(0, stored.wakelock);
		assertEquals(1, EpgDatabase.loadAll(app).get(1).isWakeup);
		// The tick must broadcast both a database change and a timeline update.
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		assertTrue(actions.contains("db::change"));
		assertTrue(actions.contains("timeline"));

		// The programme is on air, so the live section plays its channel.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
		// Started with the notification's intent, the activity must open the live section on
		// channel 1.
		LiveViewTest.waitFor(() -> live(main) != null && live(main).videoLink.endsWith("hls/live/1.m3u8"));
		assertEquals("Trực tiếp VTV1", main.actionBar.getTitleText().getText().toString());
		// The pending programme is consumed once the activity has used it.
		assertNull(App.pendingDetail);
	}

	@Test
	public void programmeAtHalfPastTwelveIsNotDueAtHalfPastMidnight() {
		// A zone where it is now 00:30 (and some seconds), so 12:30 today is twelve hours away.
		setLocalTime(30);
		long now = System.currentTimeMillis();
		Detail_Model programme = new Detail_Model();
		programme.title = "Chuyện quanh ta";
		// Today's date at 12:30:00 in the backend's start_time pattern; 9000 s is two and a half
		// hours.
		programme.start_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)) + " 12:30:00";
		programme.duration = 9000;
		// Stored as the guide leaves a set reminder: today, VTV1, isWakeup and wakelock 1.
		store(programme, 0, 1, "VTV1", 1);

		new ReminderReceiver().onReceive(app, new Intent());

		// At 00:30, 12:30 is twelve hours ahead, so nothing is due and the row stays set.
		assertTrue(notifications().isEmpty());
		assertEquals(1, EpgDatabase.loadWakeups(app).size());
	}

	@Test
	public void myVideosShowsAiredAndComingRowsAndOpensAnAiredOneLive() {
		// Two aired rows from yesterday's VTV3 guide, not set, and one set row from tomorrow's
		// guide; the list shows all three.
		store(schedule(3, -1).get(0), -1, 3, "VTV3", 0);
		Detail_Model aired = store(schedule(3, -1).get(1), -1, 3, "VTV3", 0);
		Detail_Model coming = store(schedule(3, 1).get(1), 1, 3, "VTV3", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.alarm)).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ListView list = (ListView) main.findViewById(R.id.lst_alarm);
		assertEquals(3, list.getChildCount());
		// Cancelling an aired row drops it and sets no calendar event.
		list.getChildAt(0).findViewById(R.id.alarm_cancel).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, rows(CalendarContract.Events.CONTENT_URI, null));
		assertEquals(2, EpgDatabase.loadAll(main).size());
		assertEquals(2, list.getChildCount());
		// The remaining rows in order, each with its title and expected status label.
		String[][] rows = {{aired.title, "Đã phát sóng"}, {coming.title, "Chưa phát sóng"}};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.alarm_title)).getText().toString());
			assertEquals("VTV3", ((TextView) list.getChildAt(i).findViewById(R.id.alarm_channel)).getText().toString());
			assertEquals(rows[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.alarm_status)).getText().toString());
		}

		// A row that has not aired only shows a toast and stays on the alarm tab.
		list.getChildAt(1).performClick();
		assertEquals("Chương trình chưa phát sóng", ShadowToast.getTextOfLatestToast());
		assertTrue(main.getCurrentFragment() instanceof AlarmTabPage);

		// An aired row switches to the live tab and plays its recording.
		list.getChildAt(0).performClick();
		assertTrue(main.getCurrentFragment() instanceof LiveTabPage);
		LiveViewTest.waitFor(() -> live(main).videoLink.endsWith("hls/epg/" + aired.id + ".m3u8"));
		assertEquals(aired.title, main.actionBar.getTitleText().getText().toString());
	}

	/** A zone where the local time is now the given minute of the day (and some seconds). */
	private static void setLocalTime(int minute) {
		// Minutes since the epoch modulo 1440 give the UTC minute of the day, and the offset is
		// the shift to the wanted minute, wrapped into -12:00 to +12:00. At 10:00 UTC (600),
		// minute 300 gives floorMod(-300, 1440) = 1140, which is over 720, so -300 ("GMT-05:00").
		// At 22:10 UTC (1330), minute 30 gives 140 ("GMT+02:20").
		int offset = Math.floorMod(minute - System.currentTimeMillis() / 60000, 24 * 60);
		offset = offset > 12 * 60 ? offset - 24 * 60 : offset;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
				offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	private static MainActivity startLive() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for both the strip and guide adapters and for loading to end, so callers can pick
		// days and tap rows at once.
		LiveViewTest.waitFor(() -> live(main) != null && live(main).dateAdapter != null && live(main).epgAdapter != null
				&& !live(main).isListLoading);
		return main;
	}

	/** Taps a programme of the guide and confirms the dialog: sets its reminder, or cancels it. */
	private static void toggle(LiveView live, int position) {
		// The tap opens the dialog and OK confirms it; the same call on a set programme cancels
		// it.
		live.epgList.performItemClick(null, position, position);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
	}

	private static String state(LiveView live, int position) {
		// getView with a null convertView builds a fresh row, so the label is read from the
		// adapter whatever is laid out on screen.
		View row = live.epgAdapter.getView(position, null, live.epgList);
		return ((TextView) row.findViewById(R.id.epg_state)).getText().toString();
	}

	/** The stand-in backend's guide of a channel, days from today. */
	private static List<Detail_Model> schedule(int channel, int days) {
		// Fetches the guide from the getChannelEpg path of the url start() returns; any failure
		// becomes an AssertionError.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * DAY));
		try (InputStreamReader reader = new InputStreamReader(new URL(StandInBackend.start()
				+ "api/live/getChannelEpg?channel_id=" + channel + "&date=" + day).openStream(), "UTF-8")) {
			return new Gson().fromJson(reader, EPGParse.class).result.details;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Stores a programme as OkClickListener and CalendarReminder leave it. */
	private Detail_Model store(Detail_Model programme, int days, int channel, String channelTitle, int wakeup) {
		// days shifts the date from now, and wakeup goes into both isWakeup and wakelock.
		programme.date = System.currentTimeMillis() + days * DAY;
		programme.liveID = channel;
		programme.liveTitle = channelTitle;
		programme.isWakeup = wakeup;
		programme.wakelock = wakeup;
		EpgDatabase.save(app, programme);
		return programme;
	}

	private int rows(android.net.Uri uri, String title) {
		// A null title counts every row of the table; otherwise only the events with that title
		// are counted.
		try (Cursor cursor = app.getContentResolver().query(uri, null,
				title == null ? null : CalendarContract.Events.TITLE + " = ?",
				title == null ? null : new String[] {title}, null)) {
			return cursor.getCount();
		}
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	private static LiveView live(MainActivity main) {
		PageContainerFragment page = main.getCurrentFragment();
		return page != null && page.getChildFragment() instanceof LiveView ? (LiveView) page.getChildFragment() : null;
	}

	@Test
	public void reminderIsATimedEventAlertingAtItsLeadTimes() {
		LiveView live = live(startLive());
		// The second programme of the day after tomorrow, which cannot have aired.
		LiveViewTest.pickDay(live, 2);
		toggle(live, 1);
		List<Integer> minutes = new ArrayList<Integer>();
		try (Cursor cursor = app.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null, null, null,
				CalendarContract.Reminders.MINUTES)) {
			while (cursor.moveToNext()) {
				minutes.add(cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES)));
			}
		}
		// Five lead times: 3 minutes, 3 hours, and 1, 3 and 7 days.
		assertEquals("[3, 180, 1440, 4320, 10080]", String.valueOf(minutes));
		try (Cursor events = app.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null,
				CalendarContract.Events.ALL_DAY + " = 0", null, null)) {
			assertEquals(1, events.getCount());
		}
		// Tapping again cancels the reminder.
		toggle(live, 1);
	}
}
