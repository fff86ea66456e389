/*
 * Robolectric tests for the live section of MainActivity. Before each test, the local backend is
 * started and the default time zone is moved so that local time is 15:xx. MainActivity is then
 * built and the test waits until its LiveView is playing. The tests drive the guide list, the date
 * strip, the player controls, the channel grid and the full-screen VideoAcitivity by clicks, then
 * check the playlist link, the action-bar title and each programme's vote and checked marks.
 * Asynchronous work is awaited with waitFor, which ReminderTest also uses along with pickDay. The
 * default TimeZone is JVM-wide, so it is put back after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.App;
import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;
import com.galvalix.go2.VideoAcitivity;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.model.VTVModelParse;
import com.galvalix.go2.utils.ReminderUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * Read when JUnit builds the test instance, before startLiveSection changes the default, so
     * restoreZone puts back the zone the JVM had.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Cached once setup is done. Tests that recreate the activity or pick another channel use
     * live() instead, since the page may then hold a different fragment.
     */
    private LiveView live;

    @Before
    public void startLiveSection() {
        // A zone where it is now 15:xx: on VTV3 the 14:00 programme is on air, four have aired.
        setLocalHour(15);
        // start() launches the backend only on its first call in the JVM and returns the same base
        // url on later calls.
        StandInBackend.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // setup() only runs the lifecycle; the guide and the stream arrive later. The test
        // therefore waits for the view, its guide adapter and playback before caching live.
        waitFor(() -> live() != null && live().epgAdapter != null && isPlaying(live()));
        live = live();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void playsChannel3LiveWithTodaysGuideOnAirSelected() {
        assertTrue(live.videoLink.endsWith("hls/live/3.m3u8"));
        assertEquals("Trực tiếp VTV3", title());
        // aired programmes are playable, the one on air is marked and checked, later ones wait
        assertTrue(live.livePosition > 0);
        for (int i = 0; i < live.epgAdapter.getCount(); i++) {
            Detail_Model programme = live.epgAdapter.getItem(i);
            // Expected vote by position: 0 before the on-air row, 2 on it, 1 after it. With
            // livePosition 4, rows 0 to 3 expect 0, row 4 expects 2, and rows from 5 on expect 1.
            int expected = i < live.livePosition ? 0 : i == live.livePosition ? 2 : 1;
            assertEquals(expected, programme.vote);
            assertEquals(i == live.livePosition, programme.isChecked());
            // compareWithNow must agree in sign: 0 for an aired programme, positive for the one on
            // air, negative for a later one.
            assertEquals(expected == 0 ? 0 : expected == 2 ? 1 : -1, Integer.signum(ReminderUtils.compareWithNow(programme)));
        }
        // epgDetails holds only the playable rows, the aired ones plus the one on air, so four
        // aired rows give a size of 5.
        assertEquals(live.livePosition + 1, live.epgDetails.size());
    }

    @Test
    public void nextAtTheLastAiredProgrammeGoesLive() {
        // The row just before the one on air. This relies on at least one programme having aired,
        // which the 15:xx zone gives.
        int last = live.livePosition - 1;
        Detail_Model aired = live.epgAdapter.getItem(last);
        // Only position and id are passed; the row view is null.
        live.epgList.performItemClick(null, last, last);
        waitFor(() -> live.videoLink.endsWith("hls/epg/" + aired.id + ".m3u8") && isPlaying(live));
        assertEquals(aired.title, title());

        live.showControls();
        // The programme after the last aired one is the one on air, so next must switch to the
        // live playlist rather than to a recording.
        activity.findViewById(R.id.next).performClick();
        waitFor(() -> live.videoLink.endsWith("hls/live/3.m3u8") && isPlaying(live));
        assertNull(live.currentEpg);
        assertEquals("Trực tiếp VTV3", title());
        assertTrue(live.epgAdapter.getItem(live.livePosition).isChecked());
    }

    @Test
    public void liveButtonAfterARecordingChecksTodayInTheStrip() {
        Detail_Model first = playYesterdaysFirstProgramme();

        live.showControls();
        activity.findViewById(R.id.btnLive).performClick();
        // Also waits for isListLoading to clear, so the strip is read after the load started by
        // the live button has finished.
        waitFor(() -> live.videoLink.endsWith("hls/live/3.m3u8") && isPlaying(live) && !live.isListLoading);
        assertEquals("Trực tiếp VTV3", title());
        Date today = new Date();
        for (int i = 0; i < live.dateAdapter.getCount(); i++) {
            // Only the entry for today may be checked; yesterday, picked before, must no longer
            // be.
            assertEquals(DateTimeUtil.compare(live.dateAdapter.getItem(i).date, today) == 0,
                    live.dateAdapter.getItem(i).isChecked());
        }
        // yesterday can be picked again
        pickDay(live, -1);
        // Picking yesterday again must load its guide anew: the same first programme, playable
        // with vote 0.
        assertEquals(first.id, live.epgAdapter.getItem(0).id);
        assertEquals(0, live.epgAdapter.getItem(0).vote);
    }

    @Test
    public void pastProgrammePlaysItsRecordingAndTheNextFollowsAtItsEnd() {
        pickDay(live, -1);
        // a past day: every programme is playable
        for (Detail_Model programme : live.epgDetails) {
            assertEquals(0, programme.vote);
        }
        // On a past day every row is playable, so epgDetails is as long as the adapter.
        assertEquals(live.epgAdapter.getCount(), live.epgDetails.size());
        Detail_Model first = live.epgAdapter.getItem(0);
        Detail_Model second = live.epgAdapter.getItem(1);
        live.epgList.performItemClick(null, 0, 0);
        waitFor(() -> live.videoLink.endsWith("hls/epg/" + first.id + ".m3u8") && isPlaying(live));
        // The player's duration is in milliseconds and the guide's in seconds; for example, 5400 s
        // must show as 5400000 ms.
        assertEquals(first.duration * 1000, live.player.getPlayerControl().getDuration());

        // Seeks to one second before the end; two seconds of main-looper time let playback reach
        // the end, and the view must then start the next programme's recording.
        live.player.getPlayerControl().seekTo(live.player.getPlayerControl().getDuration() - 1000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> live.videoLink.endsWith("hls/epg/" + second.id + ".m3u8") && isPlaying(live));
        assertEquals(1, live.epgIndex);
        assertEquals(second.title, title());
    }

    @Test
    public void futureProgrammeOffersAReminder() {
        pickDay(live, 1);
        // a later day: nothing is playable
        assertEquals(1, live.epgAdapter.getItem(0).vote);
        assertTrue(live.epgDetails.isEmpty());
        live.epgList.performItemClick(null, 0, 0);
        // Tapping a programme that has not aired opens a ReminderDialog instead of playing it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReminderDialog && dialog.isShowing());
        assertEquals("Chương trình chưa phát sóng", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void zoomAndBackKeepTheLinkAndPosition() {
        pickDay(live, -1);
        live.epgList.performItemClick(null, 2, 2);
        waitFor(() -> isPlaying(live));
        String link = live.videoLink;
        // Thirty seconds of playback on the main looper's clock before going full screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        activity.findViewById(R.id.btnZoom).performClick();
        // Robolectric records the intent started for a result without launching anything, so the
        // test builds VideoAcitivity from that intent itself.
        Intent zoom = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The live screen goes to the background, as it would under the full-screen activity.
        controller.pause().stop();
        VideoAcitivity full = Robolectric.buildActivity(VideoAcitivity.class, zoom).setup().get();
        waitFor(() -> full.findViewById(R.id.video_progress).getVisibility() == View.GONE);
        // Ten more seconds in full screen; with the thirty before, the position handed back must
        // be at least 40000 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        full.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());

        // Returns in the order Android uses: restart, then the result, then resume. The result is
        // paired with the intent that started the full-screen activity.
        controller.restart();
        shadowOf(activity).receiveResult(zoom, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        controller.resume();
        // The live view must resume the same link at the position reached in full screen.
        assertEquals(link, live.videoLink);
        assertTrue(live.player.getCurrentPosition() >= 40000);
        waitFor(() -> isPlaying(live));
    }

    @Test
    public void pickedChannelPlaysLive() {
        // The switch icon opens the channel grid, whose adapter is filled later, hence the wait.
        activity.actionBar.getSwitchIcon().performClick();
        waitFor(() -> activity.findViewById(R.id.grid_view) != null
                && ((GridView) activity.findViewById(R.id.grid_view)).getAdapter() != null);
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        grid.performItemClick(null, 0, 0);
        waitFor(() -> live() != null && live().videoLink.endsWith("hls/live/1.m3u8") && isPlaying(live()));
        assertEquals("Trực tiếp VTV1", title());
    }

    @Test
    public void channelRepliesWithoutResultOrAfterThePickLeaveTheScreenAsItWas() {
        activity.actionBar.getSwitchIcon().performClick();
        waitFor(() -> activity.findViewById(R.id.grid_view) != null
                && ((GridView) activity.findViewById(R.id.grid_view)).getAdapter() != null);
        ChannelFragment channels = (ChannelFragment) activity.getCurrentFragment().getChildFragment();
        // A channel reply with nothing set must leave the grid's four cached channels in place.
        new ChannelResponseCallback(channels).onHttpSuccess(new VTVModelParse());
        assertEquals(4, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        // the list arrives after a channel was picked from the cached one
        ((GridView) activity.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        waitFor(() -> live() != null && isPlaying(live()));
        // A reply arriving after a channel was picked, here the parse cached in IManager, must
        // leave the screen on the picked channel.
        new ChannelResponseCallback(channels).onHttpSuccess(IManager.getInstance().get(VTVModelParse.class));
        assertEquals("Trực tiếp VTV1", title());
    }

    @Test
    public void recreatedScreenPlaysLiveAgain() {
        // recreate destroys and rebuilds the activity, so the activity field is taken again and
        // the view is looked up through live() rather than the cached field.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> live() != null && isPlaying(live()));
        assertTrue(live().videoLink.endsWith("hls/live/3.m3u8"));
    }

    @Test
    public void programmeNotYetOnAirGets404Toast() {
        // The row after the one on air has not started. The backend answers its stream request
        // with 404, which the view turns into a toast without creating a player.
        live.requestEpgStream(live.epgAdapter.getItem(live.livePosition + 1).id);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Chương trình hiện chưa có", ShadowToast.getTextOfLatestToast());
        assertNull(live.player);
    }

    @Test
    public void timelineMovesTheOnAirMark() {
        int before = live.livePosition;
        // two hours later on the same day: 17:xx, the 16:30 programme is on air
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", TimeZone.getDefault().getRawOffset() / 3600000 + 2)));
        // The "timeline" broadcast makes the view recompute which programme is on air; the one
        // that was on air turns aired.
        activity.sendBroadcast(new Intent("timeline"));
        waitFor(() -> live.livePosition == before + 1 && live.epgAdapter.getItem(before + 1).isChecked());
        assertEquals(0, live.epgAdapter.getItem(before).vote);
        assertEquals(2, live.epgAdapter.getItem(before + 1).vote);
    }

    static void pickDay(LiveView live, int days) {
        // The instant the given number of days away from now; -1 gives now minus 86400000 ms. The
        // 1000L makes the last product long.
        Date day = new Date(System.currentTimeMillis() + days * 24 * 3600 * 1000L);
        for (int i = 0; i < live.dateAdapter.getCount(); i++) {
            if (DateTimeUtil.compare(live.dateAdapter.getItem(i).date, day) == 0) {
                // The old adapter is kept so the wait sees the click replace it and the load
                // finish; reading at once would see the previous day's guide.
                EpgAdapter old = live.epgAdapter;
                // Child view i of the strip is clicked as item i of its adapter.
                live.dateList.getChildAt(i).performClick();
                waitFor(() -> live.epgAdapter != old && !live.isListLoading);
                return;
            }
        }
        // No strip entry falls on the wanted day.
        throw new AssertionError("no day " + days);
    }

    private LiveView live() {
        PageContainerFragment page = activity.getCurrentFragment();
        // Null when no page is shown or the page holds another section.
        return page != null && page.getChildFragment() instanceof LiveView ? (LiveView) page.getChildFragment() : null;
    }

    private static boolean isPlaying(LiveView view) {
        // Playing means a player exists, its control reports playing, and the progress spinner is
        // gone.
        return view.player != null && view.player.getPlayerControl().isPlaying()
                && view.findView(R.id.video_progress).getVisibility() == View.GONE;
    }

    private String title() {
        return activity.actionBar.getTitleText().getText().toString();
    }

    private static void setLocalHour(int hour) {
        // Hours since the epoch modulo 24 give the current UTC hour, and the offset is the shift
        // to the wanted hour, wrapped into -9 to +14. At 10:xx UTC, hour 15 gives +5
        // ("GMT+05:00"). At 20:xx UTC it gives floorMod(-5, 24) = 19, which becomes -5
        // ("GMT-05:00").
        int offset = Math.floorMod(hour - (int) (System.currentTimeMillis() / 3600000 % 24), 24);
        offset = offset > 14 ? offset - 24 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", offset < 0 ? "-" : "+", Math.abs(offset))));
    }

    static void waitFor(BooleanSupplier done) {
        // Polls up to 500 times with 10 ms of real sleep each, about five seconds in all, so work
        // on other threads can finish. Each round drains the main looper so posted callbacks run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        // Fails the test when the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void fullScreenPrevFromLiveStepsBackWhenTheGuideListsALaterProgrammeFirst() {
        Detail_Model lastAired = live.epgAdapter.getItem(live.livePosition - 1);
        // A Gson round trip copies the guide, so reordering the copy leaves the view's epgParse as
        // it was.
        EPGParse guide = new Gson().fromJson(new Gson().toJson(live.epgParse), EPGParse.class);
        List<Detail_Model> details = guide.result.details;
        // Moves the last programme to the front, so the list is no longer in start order; prev
        // from live must still reach the last aired programme.
        details.add(0, details.remove(details.size() - 1));
        VideoAcitivity full = zoom(guide);
        full.findViewById(R.id.root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        full.findViewById(R.id.prev).performClick();
        waitFor(() -> full.findViewById(R.id.video_progress).getVisibility() == View.GONE);
        assertTrue(back(full).endsWith("hls/epg/" + lastAired.id + ".m3u8"));
    }

    @Test
    public void fullScreenRecordingOfADayTheGuideNoLongerShowsEndsThere() {
        // Plays yesterday's first recording, then picks two days ago, so the strip's guide no
        // longer lists it; the full-screen player gets no guide extra.
        Detail_Model first = playYesterdaysFirstProgramme();
        pickDay(live, -2);
        VideoAcitivity full = zoom(null);
        // Idles past the recording's end plus a minute; the link handed back must still be that
        // recording.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(first.duration + 60));
        assertTrue(back(full).endsWith("hls/epg/" + first.id + ".m3u8"));
    }

    /** Picks yesterday in the strip and plays the recording of its first programme. */
    private Detail_Model playYesterdaysFirstProgramme() {
        pickDay(live, -1);
        Detail_Model first = live.epgAdapter.getItem(0);
        live.epgList.performItemClick(null, 0, 0);
        waitFor(() -> live.videoLink.endsWith("hls/epg/" + first.id + ".m3u8") && isPlaying(live));
        return first;
    }

    /** Opens the full-screen player from the live screen, with the given guide if any; it plays. */
    private VideoAcitivity zoom(EPGParse guide) {
        activity.findViewById(R.id.btnZoom).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (guide != null) {
            // The guide goes under the LiveView class name as key, replacing any guide the zoom
            // click already put there.
            zoom.putExtra(LiveView.class.getName(), guide);
        }
        controller.pause().stop();
        VideoAcitivity full = Robolectric.buildActivity(VideoAcitivity.class, zoom).setup().get();
        waitFor(() -> full.findViewById(R.id.video_progress).getVisibility() == View.GONE);
        return full;
    }

    /** Leaves the full-screen player; the link it hands back. */
    private static String back(VideoAcitivity full) {
        full.onBackPressed();
        // The result bundle sits under the LiveView class name, and its "videolink" entry is the
        // link the live view resumes.
        return shadowOf(full).getResultIntent().getBundleExtra(LiveView.class.getName()).getString("videolink");
    }
}
