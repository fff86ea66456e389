package com.galvalix.go2.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import unnamed.CacheLookup;
import unnamed.FileCacheUtil;
import unnamed.ImageLoadingAdapter;
import unnamed.LogTags;

final class CachedImageListener extends ImageLoadingAdapter {

    // Whether the image was already in the memory or disk cache when loading started
    boolean cached;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Memory is checked first and disk only on a miss. A null file leaves cached false.
        cached = !CacheLookup.findCachedFiles(imageUri, LogTags.getInstance().getMemoryCache()).isEmpty();
        if (!cached) {
            File file = FileCacheUtil.getFile(imageUri, LogTags.getInstance().getDiskCacheDir());
            if (file != null)
                cached = file.exists();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only loads that were cached at start get re-displayed. The second display call passes no
        // listener, so this does not run again.
        if (cached) {
            CacheLookup.removeCached(imageUri, LogTags.getInstance().getMemoryCache());
            FileCacheUtil.touch(imageUri, LogTags.getInstance().getDiskCacheDir());
            LogTags.getInstance().displayImage(imageUri, (ImageView) view);
        }
    }
}
