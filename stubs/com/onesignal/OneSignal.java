// Stand-in for the OneSignal push service (not rebuilt): keeps the handler that opened notifications would be handed to.
package com.onesignal;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    public static void init(Activity activity, NotificationOpenedHandler handler) {
        openedHandler = handler;
        Log.i("OneSignal", "init: " + activity.getClass().getName());
    }
}
