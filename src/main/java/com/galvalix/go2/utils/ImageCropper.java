package com.galvalix.go2.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Crops images to a given size around their centre.
 */
public class ImageCropper {

    /**
     * Scales the image to cover width x height and cuts off what lies outside, keeping the centre.
     */
    public static Bitmap cropCenter(Bitmap source, int width, int height) {
        // The result is exactly width x height pixels, whatever the source's aspect ratio.
        return ThumbnailUtils.extractThumbnail(source, width, height);
    }
}
