/*
 * Single shared sharer: init creates the instance for an activity, getInstance fails before that,
 * setters chain on it, and share checks for content before sending a link to ShareDialog or a
 * photo to ShareApi.
 */
package com.galvalix.go2.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

public class SessionManager {
    private Activity activity;
    private String status, description, caption, link;
    private Bitmap image;
    private static SessionManager instance;

    private SessionManager() {}

    /**
     * Throws IllegalStateException before init has been called.
     */
    public static SessionManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("Need initComposer method first.");
        return instance;
    }

    /**
     * Each call replaces the instance, dropping any status or link set before.
     */
    public static void init(Activity activity) {
        instance = new SessionManager();
        instance.activity = activity;
    }

    private void doShare() {
        // A non-empty link wins over an image; the dialog is shown only when ShareDialog can show
        // link content, otherwise nothing happens.
        if (!TextUtils.isEmpty(link)) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).setContentDescription(status).build();
            ShareDialog dialog = new ShareDialog(activity);
            if (ShareDialog.canShow(ShareLinkContent.class))
                dialog.show(content);

        } else {
            // Without a link, a non-null image is shared directly with the status as its caption;
            // with neither, nothing is shared.
            if (image != null) {
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(new SharePhoto.Builder().setBitmap(image).setCaption(status).build()).build();
                ShareApi.share(content, null);
            }
        }
    }

    public SessionManager setStatus(String status) {
        this.status = status;
        return this;
    }

    public void onRestore(Bundle savedState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public SessionManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SessionManager setLink(String link) {
        this.link = link;
        return this;
    }

    public void share() {
        // Throws only when status, caption and description are all empty and there is no image;
        // empty means null or zero length.
        if (TextUtils.isEmpty(status) && TextUtils.isEmpty(caption) && TextUtils.isEmpty(description) && this.image == null)
            throw new NullPointerException("Both status and image are null.");
        doShare();
    }
}
