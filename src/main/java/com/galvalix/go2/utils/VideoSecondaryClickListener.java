/*
 * Next button handler: asks the controller to move to the next item, then shows it again with
 * DEFAULT_TIMEOUT.
 */
package com.galvalix.go2.utils;

import android.view.View;

class VideoSecondaryClickListener implements View.OnClickListener {
    final VideoControllerView controller;

    VideoSecondaryClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.doNext();
        controller.show(VideoControllerView.DEFAULT_TIMEOUT);
    }
}
