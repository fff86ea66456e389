package com.galvalix.go2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import calendar.StandInCalendarProvider;

/**
 * The start command (the host is Robolectric): runs the launcher against the stand-in backend,
 * follows it to MainActivity and prints the texts the screen shows.
 * mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * Prints what StandInBackend.start returns, then follows the launcher into MainActivity as a
     * user would.
     */
    @Test
    public void run() throws Exception {
        System.out.println("Stand-in backend: " + StandInBackend.start());
        // Registers StandInCalendarProvider under the "com.android.calendar" authority so queries
        // on that authority resolve in the host.
        Robolectric.setupContentProvider(StandInCalendarProvider.class, "com.android.calendar");

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(LoadingActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(loading).getNextStartedActivity();
        System.out.println("LoadingActivity started " + started.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The screens load from the backend and the player reads its playlist in the background.
        for (int i = 0; i < 300; i++) {
            // Sleeping lets background threads finish, and idling runs what they posted; 300
            // rounds give about 3 s of each.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        System.out.println("MainActivity shows:");
        printTexts(main.getWindow().getDecorView(), "  ");
    }

    /**
     * Prints every non-empty text of the views actually inside the window, depth first, all at one
     * indent.
     */
    private static void printTexts(View view, String indent) {
        // Pages beside the one on screen are laid out too, outside the window.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
