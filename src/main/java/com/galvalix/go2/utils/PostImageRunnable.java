/*
 * Replays a stored Volley response into FeedImageLoadListener with isImmediate false, which keeps
 * the listener from deferring it again.
 */
package com.galvalix.go2.utils;

import com.android.volley.toolbox.ImageLoader;

class PostImageRunnable implements Runnable {
    final FeedImageLoadListener parent;
    final ImageLoader.ImageContainer container;

    PostImageRunnable(FeedImageLoadListener parent, ImageLoader.ImageContainer container) {
        this.parent = parent;
        this.container = container;
    }

    @Override
    public void run() {
        parent.onResponse(container, false);
    }
}
