/*
 * Handles touches on the video screen's root view. A press shows the controls and reposts the
 * activity's hideControlsTask on its handler, after removing any pending copy. A release is passed
 * on as a click, and every event is consumed.
 */
package com.galvalix.go2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same show and hide logic as the activity, but with a 3 second delay.
 */
class VideoTouchListener implements View.OnTouchListener {
  final VideoAcitivity videoActivity;

  VideoTouchListener(VideoAcitivity videoActivity) {
      this.videoActivity = videoActivity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
        this.videoActivity.showControls();
        this.videoActivity.handler.removeCallbacks(this.videoActivity.hideControlsTask);
        this.videoActivity.handler.postDelayed(this.videoActivity.hideControlsTask, 3000);
    }
    else if (event.getAction() == MotionEvent.ACTION_UP) {
      v.performClick();
    }
    return true;
  }
}
