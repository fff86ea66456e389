/*
 * Makes a cached image get refreshed: when a load starts it notes whether the URI is already in
 * the memory or disk cache, and when that load completes it drops both cached copies and displays
 * the URI again, so the cached picture shows first and a fresh load replaces it.
 */
package com.galvalix.go2.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

final class CachedImageListener extends SimpleImageLoadingListener {

    // Whether the image was already in the memory or disk cache when loading started
    boolean cached;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        cached = !MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache()).isEmpty();
        if (!cached) {
            File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
            if (file != null)
                cached = file.exists();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (cached) {
            MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getDiskCache());
            // The repeat display passes no listener, so this one does not fire again; the view
            // must be an ImageView for the cast.
            ImageLoader.getInstance().displayImage(imageUri, (ImageView) view);
        }
    }
}
