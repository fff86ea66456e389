package com.galvalix.go2.utils;

import android.widget.ImageView;

import unnamed.LogTags;

public class ImageDisplayer {

    /**
     * Each call gets a fresh CachedImageListener, so its cached flag belongs to one load.
     */
    public static void display(String url, ImageView view){
        LogTags.getInstance().displayImage(url, view, new CachedImageListener());
    }
}
