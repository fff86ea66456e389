/*
 * Hides the video screen's buttons and controller when run; any exception is printed rather than
 * thrown.
 */
package com.galvalix.go2;

class HideControlsTask implements Runnable {
  final VideoAcitivity videoActivity;

  HideControlsTask(VideoAcitivity videoActivity) {
      this.videoActivity = videoActivity;
  }

  @Override
  public void run() {
    try {
      this.videoActivity.hideControls();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
