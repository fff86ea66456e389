// Stand-in for the OneSignal push service (not rebuilt): keeps the handler that init is given, and
// openNotification hands it an opened notification as the service does when the user opens one.
package com.onesignal;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    /**
     * Unlike the OneSignal SDK, this only keeps the handler and registers nothing for push.
     */
    public static void init(Activity activity, NotificationOpenedHandler handler) {
        openedHandler = handler;
        Log.i("OneSignal", "init: " + activity.getClass().getName());
    }

    /** The user opened a notification: its message and data go to the handler that init kept. */
    public static void openNotification(String message, JSONObject additionalData, boolean isActive) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(message, additionalData, isActive);
        }
    }
}
