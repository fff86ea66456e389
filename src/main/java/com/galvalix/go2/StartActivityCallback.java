/*
 * Once the flip-out animation ends, starts the activity's prepared restartIntent and finishes the
 * current instance, which completes relaunchWithTransition.
 */
package com.galvalix.go2;

import unnamed.AnimationCallback;

class StartActivityCallback implements AnimationCallback {
  final VideoAcitivity videoActivity;

  StartActivityCallback(VideoAcitivity videoActivity) {
      this.videoActivity = videoActivity;
  }

  @Override
  public void onAnimationEnd() {
      this.videoActivity.startActivity(this.videoActivity.restartIntent);
      this.videoActivity.finish();
  }
}
