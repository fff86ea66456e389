/*
 * Reacts to a OneSignal notification being opened by showing the same short toast on the main
 * screen, whatever the message or data. An exception from the toast is logged with its message.
 */
package com.galvalix.go2;

import android.util.Log;
import android.widget.Toast;

import com.onesignal.OneSignal.NotificationOpenedHandler;

import org.json.JSONObject;

class NotificationOpenListener implements NotificationOpenedHandler {
  final MainActivity mainActivity;

  NotificationOpenListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
    try {
        Toast.makeText(this.mainActivity, "Bạn có tin nhắn mới!", Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      Log.e("ExampleNotification", e.getMessage());
    }
  }
}
