/*
 * Rebuilds the video screen's guide list on each broadcast it receives, unless
 * App.skipTimelineUpdate is set; the activity registers it for the "timeline" action.
 */
package com.galvalix.go2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EpgUpdateReceiver extends BroadcastReceiver {
  final VideoAcitivity videoActivity;

  EpgUpdateReceiver(VideoAcitivity videoActivity) {
      this.videoActivity = videoActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!App.skipTimelineUpdate) {
        this.videoActivity.refreshEpgList();
    }
  }
}
