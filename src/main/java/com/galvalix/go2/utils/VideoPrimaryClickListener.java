/*
 * Play button handler: toggles pause and resume on the controller, then shows it again with
 * DEFAULT_TIMEOUT.
 */
package com.galvalix.go2.utils;

import android.view.View;

class VideoPrimaryClickListener implements View.OnClickListener {
    final VideoControllerView controller;

    VideoPrimaryClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.doPauseResume();
        controller.show(VideoControllerView.DEFAULT_TIMEOUT);
    }
}
