/*
 * WebView client that clears the view's cache, disk files included, whenever a page finishes
 * loading, and leaves every link to the WebView's own loading.
 */
package com.calnorix.templateproject.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebClientCustom extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.clearCache(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
