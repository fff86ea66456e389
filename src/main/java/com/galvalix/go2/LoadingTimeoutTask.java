/*
 * Leaves the loading screen for MainActivity when run: it starts that activity and then finishes
 * the loading one, so back does not return to it.
 */
package com.galvalix.go2;

import android.content.Intent;
import android.util.Log;

class LoadingTimeoutTask implements Runnable {
  final LoadingActivity activity;

  LoadingTimeoutTask(LoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Log.i("LoadingActivity", "run (line 33): -----> ");
    Intent intent = new Intent(this.activity, MainActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
