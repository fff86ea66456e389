/*
 * Robolectric tests that drive the launcher and MainActivity from start to finish. Each test
 * builds an activity, clicks its views and idles the main looper so that posted work and backend
 * replies land before the asserts. The helpers startMain, check and showTab bundle the
 * build-and-idle and click-and-idle steps. Sections are reached either through radio buttons in
 * the menu that the logo opens or through the tab strip. setUp clears static fields on App and
 * TryAgainDialog so that leftovers from one test cannot steer the next. The tests check page and
 * inner-screen pairs, header visibility and titles, back handling, broadcasts, notification
 * intents and the rate-dialog counter.
 */
package com.galvalix.go2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galvalix.go2.model.EPGModel;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import unnamed.AlarmFragment;
import unnamed.AlarmTabPage;
import unnamed.ChannelFragment;
import unnamed.EpgDatabase;
import unnamed.InfoFragment;
import unnamed.InfoTabPage;
import unnamed.LiveTabPage;
import unnamed.LiveView;
import unnamed.PlusFragment;
import unnamed.PlusTabPage;
import unnamed.RateDialog;
import unnamed.ReminderDialog;
import unnamed.TryAgainDialog;
import unnamed.VtvMoreFragment;
import unnamed.VtvMoreTabPage;

/**
 * Runs under RobolectricTestRunner, which supplies the Android framework and the shadows these
 * tests read on the JVM: looper, dialogs, toasts, connectivity and started intents.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test. It starts the backend that the screens load from, then clears
     * TryAgainDialog's state, App.pendingDetail and App.epgParser, so a flag, programme or parser
     * left by an earlier test does not change this one.
     */
    @Before
    public void setUp() {
        StandInBackend.start();
        TryAgainDialog.reset();
        App.pendingDetail = null;
        App.epgParser = null;
    }

    /**
     * Builds MainActivity with no intent through create, start and resume. It then runs only the
     * main-looper tasks already due, without moving the clock, so delayed work stays pending for
     * the caller.
     */
    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Returns the dialog Robolectric recorded last, or null if none. The tests test it with
     * instanceof, which is false for null.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the radio button with the given id, then advances the main looper by one second so
     * that delayed tasks posted by the click run before the caller asserts.
     */
    private static void check(MainActivity main, int menuId) {
        ((RadioButton) main.findViewById(menuId)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Follows a real start. After the splash delay, LoadingActivity must have started MainActivity
     * and be finishing. The captured intent then builds MainActivity, which must register itself
     * on App and open on the live page with its title shown.
     */
    @Test
    public void launcherOpensMainActivityOnTheLiveSectionWithItsHeader() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advances the clock by exactly the splash delay so that the launcher's delayed start
        // fires.
        ShadowLooper.idleMainLooper(LoadingActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // Builds MainActivity from the captured intent so that whatever the launcher put in it is
        // delivered as in a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // MainActivity must store itself as App's mainActivity during setup.
        assertSame(main, App.getInstance().mainActivity);
        assertTrue(main.getCurrentFragment() instanceof LiveTabPage);
        assertTrue(main.getCurrentFragment().getChildFragment() instanceof LiveView);
        assertTrue(((RadioButton) main.findViewById(R.id.live)).isChecked());
        // The catalogue page beside it is built too; the header still belongs to the live screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ab_title).getVisibility());
        // ab_plus is the control that opens the catalogue's category list; it stays hidden while
        // live is shown.
        assertEquals(View.GONE, main.findViewById(R.id.ab_plus).getVisibility());
    }

    /**
     * With no active network, the launcher starts nothing and shows TryAgainDialog with the
     * network error text. Once a connected Wi-Fi network is reported, pressing Try again dismisses
     * the dialog and the start goes ahead.
     */
    @Test
    public void launcherWithoutNetworkAsksToTryAgain() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(LoadingActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(loading).getNextStartedActivity());
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof TryAgainDialog && dialog.isShowing());
        assertEquals(loading.getString(R.string.network_error),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Reports a connected Wi-Fi network before Try again is pressed, so the retried check
        // finds a connection.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.findViewById(R.id.try_again).performClick();
        ShadowLooper.idleMainLooper(LoadingActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * For each row of sections, the logo must show the menu, the pick must hide it, and the
     * current page and its inner screen must be of the listed classes. A non-null fourth cell is
     * the expected header title.
     */
    @Test
    public void eachMenuEntryShowsItsSectionAndTheLogoShowsTheMenu() {
        MainActivity main = startMain();
        View menu = main.findViewById(R.id.tablet);
        TextView title = (TextView) main.findViewById(R.id.ab_title);
        // Each row holds the menu radio id, the page class, the inner screen class, and the title
        // or null where the title is not compared.
        Object[][] sections = {
                {R.id.plus, PlusTabPage.class, PlusFragment.class, null},
                {R.id.alarm, AlarmTabPage.class, AlarmFragment.class, "Video của tôi"},
                {R.id.help, InfoTabPage.class, InfoFragment.class, "Giới thiệu"},
                {R.id.other, VtvMoreTabPage.class, VtvMoreFragment.class, "Ứng dụng khác"},
                {R.id.live, LiveTabPage.class, LiveView.class, null}};
        // Live comes last, so the loop ends on the live section that the header checks below start
        // from.
        for (Object[] section : sections) {
            // The menu must be reopened on every pass because each pick hides it again.
            main.findViewById(R.id.ab_logo).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            check(main, (Integer) section[0]);
            assertEquals(View.GONE, menu.getVisibility());
            assertEquals(section[1], main.getCurrentFragment().getClass());
            assertEquals(section[2], main.getCurrentFragment().getChildFragment().getClass());
            if (section[3] != null) {
                assertEquals(section[3], title.getText().toString());
            }
        }
        // Back on the live section after the catalogue's plus mode and the other pages' titles.
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ab_plus).getVisibility());
        // Switching to the catalogue swaps the title for the ab_plus control.
        check(main, R.id.plus);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ab_plus).getVisibility());
    }

    /**
     * After one pick from the menu, jumping between sections through the tab strip must still give
     * each page its matching inner screen and header title.
     */
    @Test
    public void tabsAfterTheMenuKeepEachPageOneScreenWithItsHeader() throws InterruptedException {
        MainActivity main = startMain();
        TextView title = (TextView) main.findViewById(R.id.ab_title);
        // The strip's buttons are the children of the first child of R.id.tabs. As the asserts
        // below show, position 0 is live, 2 is alarm, 3 is help and 4 is other apps.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        main.findViewById(R.id.ab_logo).performClick();
        check(main, R.id.alarm);
        // Goes from the alarm page straight to help through the strip rather than the menu.
        showTab(tabs, 3);
        assertTrue(main.getCurrentFragment().getChildFragment() instanceof InfoFragment);
        assertEquals("Giới thiệu", title.getText().toString());

        // the other apps' reply reaches the one screen of that page
        showTab(tabs, 4);
        GridView grid = main.findViewById(R.id.grid_view);
        assertTrue(main.getCurrentFragment().getChildFragment() instanceof VtvMoreFragment);
        assertTrue(grid.getAdapter().getCount() > 0);
        assertEquals("Ứng dụng khác", title.getText().toString());

        showTab(tabs, 0);
        assertTrue(main.getCurrentFragment().getChildFragment() instanceof LiveView);
        assertEquals("Trực tiếp VTV3", title.getText().toString());

        // the live page beside the catalogue is not brought back on the way to "Video của tôi"
        showTab(tabs, 1);
        showTab(tabs, 2);
        assertTrue(main.getCurrentFragment().getChildFragment() instanceof AlarmFragment);
        assertEquals("Video của tôi", title.getText().toString());

        // the live screen that its page kept loads its guide again each time it comes back
        showTab(tabs, 0);
        assertTrue(((ListView) main.findViewById(R.id.lst_epg)).getAdapter().getCount() > 0);
    }

    /** Taps a tab of the strip, then lets the pages and the backend's replies settle. */
    private static void showTab(ViewGroup tabs, int position) throws InterruptedException {
        tabs.getChildAt(position).performClick();
        // Runs fifty rounds of a real 10 ms sleep followed by 10 ms of looper time, about half a
        // second in all. The sleep lets background threads answering the backend finish, and the
        // idle runs what they posted back.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Opening a push notification while MainActivity is up must show the new-message toast, whose
     * text differs from the title passed to OneSignal.
     */
    @Test
    public void openedPushNotificationShowsTheNotice() {
        startMain();
        OneSignal.openNotification("Lịch phát sóng mới", new JSONObject(), false);
        assertEquals("Bạn có tin nhắn mới!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Back first leaves the channel screen that ab_switch opened and returns to the live view with
     * no prompt. On the live view, back opens ReminderDialog: No keeps the activity, while OK
     * finishes it and clears App.isActive.
     */
    @Test
    public void backLeavesTheInnerScreenThenAsksBeforeClosing() throws InterruptedException {
        MainActivity main = startMain();
        main.findViewById(R.id.ab_switch).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getCurrentFragment().getChildFragment() instanceof ChannelFragment);
        GridView grid = main.findViewById(R.id.grid_view);
        // Waits up to 500 rounds of 10 ms, about five seconds, for the channel grid's adapter,
        // which is not set right away. The loop stops as soon as the adapter is non-null.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getCurrentFragment().getChildFragment() instanceof LiveView);
        // No exit prompt may appear while an inner screen is being left.
        assertFalse(latestDialog() instanceof ReminderDialog);

        main.onBackPressed();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ReminderDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        Dialog again = latestDialog();
        // The back press after No must build a new ReminderDialog rather than reshow the dismissed
        // one.
        assertNotSame(dialog, again);
        again.findViewById(R.id.btn_ok).performClick();
        assertTrue(main.isFinishing());
        assertFalse(App.isActive);
    }

    /**
     * In the catalogue, ab_switch swaps the normal header for the search bar and ab_exit swaps it
     * back. While the bar is open, back only closes it: it neither prompts nor finishes.
     */
    @Test
    public void searchBarOpensAndClosesAndBackLeavesIt() {
        MainActivity main = startMain();
        // Runs from the catalogue, because on live ab_switch opens the channel screen instead, as
        // the back test shows.
        check(main, R.id.plus);
        View search = main.findViewById(R.id.ab_search_fc);
        View normal = main.findViewById(R.id.ab_normal_fc);

        main.findViewById(R.id.ab_switch).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, normal.getVisibility());
        main.findViewById(R.id.ab_exit).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, normal.getVisibility());

        main.findViewById(R.id.ab_switch).performClick();
        main.onBackPressed();
        assertEquals(View.GONE, search.getVisibility());
        assertFalse(latestDialog() instanceof ReminderDialog);
        assertFalse(main.isFinishing());
    }

    /**
     * Only db::change refreshes the alarm list. A saved programme stays hidden after a timeline
     * broadcast and appears as the single row after db::change.
     */
    @Test
    public void broadcastsReachTheScreenOfThePageOnScreen() {
        MainActivity main = startMain();
        check(main, R.id.alarm);
        ListView list = (ListView) main.findViewById(R.id.lst_alarm);
        // Starts hidden, since nothing has been saved in this test yet.
        assertEquals(View.GONE, list.getVisibility());

        EPGModel.Detail_Model programme = new EPGModel.Detail_Model();
        programme.id = 7;
        programme.title = "Thời sự";
        programme.start_time = "2020-01-01 19:00:00";
        programme.duration = 1800;
        programme.liveID = 1;
        programme.liveTitle = "VTV1";
        // Saving alone does not touch the screen; the list changes only when a broadcast reaches
        // it.
        EpgDatabase.save(main, programme);
        main.sendBroadcast(new Intent("timeline"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.getVisibility());

        main.sendBroadcast(new Intent("db::change"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * A reminder intent carrying a programme under extra_broadcast_action, delivered to the
     * running activity, must switch it from the alarm page back to live and check the live button.
     */
    @Test
    public void reminderNotificationOpensTheLiveSectionOnItsProgramme() {
        // Keeps the controller so that the new intent reaches this same activity through
        // onNewIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        check(main, R.id.alarm);

        EPGModel.Detail_Model programme = new EPGModel.Detail_Model();
        programme.id = 2;
        programme.title = "Bản tin sáng";
        programme.start_time = "2020-01-01 06:00:00";
        programme.date = System.currentTimeMillis();
        programme.liveID = 3;
        programme.liveTitle = "VTV3";
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("extra_broadcast_action", programme));
        ShadowLooper.idleMainLooper();
        assertTrue(main.getCurrentFragment() instanceof LiveTabPage);
        assertTrue(((RadioButton) main.findViewById(R.id.live)).isChecked());
        // The live screen has taken the programme over.
        assertNull(App.pendingDetail);
    }

    /**
     * Collects the RateDialog instances among all dialogs shown in this test, so the count adds up
     * across several startMain calls.
     */
    private static List<RateDialog> rateDialogs() {
        List<RateDialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateDialog) {
                dialogs.add((RateDialog) dialog);
            }
        }
        return dialogs;
    }

    /**
     * rate_starts is the start counter kept in configManager. From 3, the next start (the fourth)
     * shows nothing and the one after (the fifth) shows one RateDialog.
     */
    @Test
    public void rateDialogComesOnTheFifthStartUntilRefused() {
        App.configManager.putInt("rate_starts", 3);
        startMain();
        assertEquals(0, rateDialogs().size());

        // This is the fifth start, so exactly one RateDialog must be showing.
        startMain();
        assertEquals(1, rateDialogs().size());
        assertTrue(rateDialogs().get(0).isShowing());
        rateDialogs().get(0).findViewById(R.id.button_nothank).performClick();
        // Setting the counter back to 4 makes the next start the fifth again. The count staying at
        // 1 shows that the refusal alone keeps the dialog away.
        App.configManager.putInt("rate_starts", 4);
        startMain();
        assertEquals(1, rateDialogs().size());
    }
}
