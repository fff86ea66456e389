/*
 * Notified by FeedImageLoadListener after a response, including a null bitmap, or after an error.
 */
package com.galvalix.go2.utils;

public interface ImageLoadCallback {
    void onSuccess();
    void onError();
}
