/*
 * Wraps an analytics Tracker for one screen: construction fetches the app-wide tracker from the
 * Application, sets the screen name and sends one screen-view hit, after which trackEvent sends
 * events and start and stop report the activity lifecycle to GoogleAnalytics.
 */
package com.galvalix.go2.utils;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvalix.go2.App;
import com.galvalix.go2.TrackerType;

public class AnalyticsTracker {
    private Activity activity;
    private String screenName;
    private Tracker tracker;

    public AnalyticsTracker(Activity activity, String screenName) {
        this.activity = activity;
        this.screenName = screenName;
        initTracker();
    }

    private void initTracker() {
        // The cast needs the activity's Application to be App, else a ClassCastException stops
        // construction.
        tracker = ((App) activity.getApplication())
                .getTracker(TrackerType.APP_TRACKER);

        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }


    /**
     * Pair with stop on the same activity; both pass the activity stored at construction.
     */
    public void start() {
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    /**
     * Every event carries the fixed label "submit", whatever the category and action.
     */
    public void trackEvent(String category, String action) {
        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel("submit")
                .build()
        );
    }

    public void stop(){
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }
}
