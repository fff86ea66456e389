/*
 * Volley image cache backed by an LruCache whose budget and entry sizes are both counted in
 * kilobytes.
 */
package com.galvalix.go2.utils;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import android.support.v4.util.LruCache;

/**
 * Simple {@link ImageLoader.ImageCache} using LRU cache
 */
public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    /**
     * @return An eighth of the maximum heap size, in kilobytes.
     */
    public static int defaultCacheSize() {
        // For a 64 MB heap: 65536 KB / 8 = 8192 KB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    public BitmapCache() {
        this(defaultCacheSize());
    }

    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Pixel buffer size in KB: a 100x100 ARGB_8888 bitmap gives 400 * 100 / 1024 = 39, and
        // anything under 1 KB counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
