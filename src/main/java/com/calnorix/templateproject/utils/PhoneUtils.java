/*
 * Android helpers that start a phone call, an email or an SMS through intents, or send an SMS
 * directly through SmsManager.
 */
package com.calnorix.templateproject.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.Toast;

import java.util.List;

public final class PhoneUtils {

	public static void call(Context context, String number){
		PackageManager pm = context.getPackageManager();
		// ACTION_CALL dials without user confirmation and is only attempted when the device
		// reports telephony; otherwise a toast is shown.
		if(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)){
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"+number));
			// NEW_TASK lets the activity start from a Context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else
			Toast.makeText(context, "Your device does not support call function", Toast.LENGTH_SHORT).show();
	}
	
	public static void sendEmail(Context context, String subject, String type, String... emailAddresses) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		// When StringUtil.isEmpty reports no type, message/rfc822 is used so that mainly email
		// clients match the intent.
		intent.setType(StringUtil.isEmpty(type)?"message/rfc822":type);
		// Prefer a Gmail client when one is installed
		ResolveInfo best = null;
		PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		// The last match wins, whether it matched on the package suffix or the activity name; with
		// no match the intent stays implicit and the system resolves it.
		for (final ResolveInfo info : matches)
		    if (info.activityInfo.packageName.endsWith(".gm") ||
		        info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
		if (best != null)
		    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
		context.startActivity(intent);
	}

	public static void sendSMS(String phoneNumber, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		// Sends immediately with no UI; null service centre and null sent/delivery intents mean
		// the default centre and no status callbacks.
		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
	}

	public static void sendSms(Context act, String message) {
		// An empty smsto URI opens a messaging app with the body prefilled and no recipient.
		Uri smsUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
		intent.putExtra("sms_body", message);
		act.startActivity(intent);
	}
}
