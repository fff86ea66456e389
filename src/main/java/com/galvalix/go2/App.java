package com.galvalix.go2;

import android.content.res.Configuration;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.calnorix.templateproject.fragmentbase.NestedApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galvalix.go2.model.EPGModel;
import com.galvalix.go2.model.EPGModelParse;
import com.galvalix.go2.utils.BitmapCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

/**
 * The application: the flags the screens share, the image loaders and the analytics trackers.
 */
public class App extends NestedApplication {
    /** While set (by LiveView's zoom or VideoAcitivity.finishWithResult), VideoAcitivity reads extras. */
    public static boolean isBack;
    public static boolean isLiveActive;
    public static boolean isActive;
    /** The programme opened from "Video của tôi" or a reminder, played by the live screen. */
    public static EPGModel.Detail_Model pendingDetail;
    /** The channel picked in the channel grid, played by the live screen. */
    public static EPGModelParse epgParser;
    public static boolean isLiveLoaded;
    public static boolean skipTimelineUpdate;

    private static App instance;

    public MainActivity mainActivity;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set only after super.onCreate, so getInstance returns null while the
        // parent restores models.
        instance = this;
        // Universal Image Loader must be initialised before first use. It is separate from the
        // Volley loader below.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(new ImageLoaderConfiguration.Builder(this).build());
    }

    public boolean isTablet() {
        // The size bits are masked out first, so both LARGE and XLARGE count as tablets.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The header's switch icon opens the channel grid on phones; tablets have their own icon for
     * it.
     */
    public boolean isRemoteEnabled() {
        return !isTablet();
    }

    public ImageLoader getImageLoader() {
        // The Volley queue and cache are created on first use and then kept for the life of the
        // app.
        if (imageLoader == null) {
            requestQueue = Volley.newRequestQueue(this);
            imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        }
        return imageLoader;
    }

    /**
     * Each type gets one tracker, created on first request. The method is synchronized so two
     * threads cannot create two trackers for the same type.
     */
    public synchronized Tracker getTracker(TrackerType trackerType) {
        if (!trackers.containsKey(trackerType)) {
            // The constant's name is passed as the tracking ID.
            trackers.put(trackerType, GoogleAnalytics.getInstance(this).newTracker(trackerType.name()));
        }
        return trackers.get(trackerType);
    }
}
