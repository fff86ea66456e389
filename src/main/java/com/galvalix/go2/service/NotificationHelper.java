/*
 * Shows a reminder notification for a programme. raiseNotification builds it with a tap action
 * that opens MainActivity carrying the programme, and postNotification posts it under a fixed tag
 * and id.
 */
package com.galvalix.go2.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel;

public class NotificationHelper {
	@TargetApi(5)
	private static void postNotification(Context context, Notification notification) {
		NotificationManager nm = (NotificationManager)context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		// The tag and id never change, so each new reminder replaces the one already shown instead
		// of adding another.
		if (Build.VERSION.SDK_INT >= 5)
			nm.notify("NewMessage", 0, notification);
		else
			nm.notify("NewMessage".hashCode(), notification);
	}

	public static void raiseNotification(Context context, String message, EPGModel.Detail_Model detailModel) {
		Resources res = context.getResources();
		Log.i("NewMessageNotification","notify (line 49): -----> raise notify");
		Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
		CharSequence contentTitle = res.getString(R.string.app_name);
		CharSequence contentText = message;

		Intent notificationIntent = new Intent(context, MainActivity.class);
		// The whole Detail_Model travels as an extra, so it must be a type an Intent can carry.
		notificationIntent.putExtra("extra_broadcast_action", detailModel);
		notificationIntent.putExtra("aaaa",detailModel.title);
		// With these flags, a MainActivity already on top gets the intent in onNewIntent instead
		// of a new instance being created.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the latest
		// extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The message fills the text, the ticker and the expanded style, the app name is the
		// title, and auto-cancel removes the notification when it is tapped.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setLargeIcon(bitmap)
				.setTicker(message)
				.setContentIntent(contentIntent)

				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(contentText)
						.setBigContentTitle(contentTitle)
						.setSummaryText(contentText))
				.setAutoCancel(true);

		Log.i("NewMessageNotification","notify (line 123): -----> "+builder.getNotification().contentIntent);

		Notification notification = builder.build();
		postNotification(context, notification);
	}
}
