package com.galvalix.go2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same show and hide logic as the activity, but with a 3 second delay; action 0 is DOWN and 1 is
 * UP.
 */
class VideoTouchListener implements View.OnTouchListener {
  final VideoAcitivity videoActivity;

  VideoTouchListener(VideoAcitivity videoActivity) {
      this.videoActivity = videoActivity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == 0) {
        this.videoActivity.showControls();
        this.videoActivity.handler.removeCallbacks(this.videoActivity.hideControlsTask);
        this.videoActivity.handler.postDelayed(this.videoActivity.hideControlsTask, 3000);
    }
    else if (event.getAction() == 1) {
      v.performClick();
    }
    return true;
  }
}
