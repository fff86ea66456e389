package com.calnorix.templateproject.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog helpers.
 */
public class DialogUtils {

	/**
	 * Shows a spinning progress dialog with the message and returns it for dismissing later.
	 */
	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		// The dialog needs a context that can host a window, so pass an activity here.
		dialog.show();
		return dialog;
	}
}
