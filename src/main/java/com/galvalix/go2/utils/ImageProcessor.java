package com.galvalix.go2.utils;

import android.graphics.Bitmap;

/**
 * process may return null; the caller then uses the input. apply runs after the bitmap is set.
 */
public interface ImageProcessor {
    /**
     * Applies processing to the loaded image.
     * @param input The input image.
     * @return New image.
     */
    Bitmap process(Bitmap input);

    /**
     * Perform optional actions on the loaded image.
     * @param imageView The target ImageView for the image.
     * @param image The new image that was loaded.
     */
    void apply(FeedImageView imageView, Bitmap image);
}
