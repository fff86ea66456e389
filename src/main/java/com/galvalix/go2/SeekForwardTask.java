/*
 * When run, moves playback one second past the current position, but only if the task was created
 * for state 3 and the activity is still buffering with a player.
 */
package com.galvalix.go2;

class SeekForwardTask implements Runnable {
  final VideoAcitivity activity;
  final int playbackState;

  SeekForwardTask(VideoAcitivity activity, int playbackState) {
    this.activity = activity;
    this.playbackState = playbackState;
  }

  @Override
  public void run() {
    if (playbackState == 3) {
      if (activity.isBuffering && activity.player != null) {
        activity.player.seekTo(activity.player.getCurrentPosition() + 1000);
      }
    }
  }
}
