/*
 * WebView client that shows one progress dialog while pages load and reports each stage to a
 * Handler as a Message whose what is PREPARE, LOADING or COMPLETE.
 */
package com.calnorix.templateproject.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientUtil extends WebViewClient {

	public static int PREPARE = 0;
	public static int LOADING = 1;
	public static int COMPLETE = 2;
	private Context context;
	private Handler handler;
	private ProgressDialog dialog;

	public WebViewClientUtil(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		// The dialog is built once here and reused by every callback; touching outside it cancels
		// it.
		this.dialog = DialogUtils.showProgress(this.context, "Please wait for a moment...");
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the URL in the same view and returns true, so the WebView does not load it a
		// second time.
		view.loadUrl(url);
		dialog.show();
		Message.obtain(handler, LOADING).sendToTarget();
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.show();
		Message.obtain(handler, PREPARE).sendToTarget();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.dismiss();
		Message.obtain(handler, COMPLETE).sendToTarget();
	}

}
