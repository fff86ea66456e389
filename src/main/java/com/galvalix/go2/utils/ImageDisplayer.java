/*
 * Displays a URL in an ImageView, refreshing any cached copy through a new CachedImageListener per
 * call.
 */
package com.galvalix.go2.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDisplayer {

    public static void display(String url, ImageView view){
        ImageLoader.getInstance().displayImage(url, view, new CachedImageListener());
    }
}
