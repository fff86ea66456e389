// Stand-in for the ExoPlayer demo's DemoUtil: builds the user agent the player sends.
package com.google.android.exoinuse;

import android.content.Context;
import android.os.Build;

public class DemoUtil {
    public static String getUserAgent(Context context) {
        return context.getPackageName() + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
