package com.galvalix.go2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sends every broadcast on to the handler of the current fragment's layout.
 */
class MainReceiver extends BroadcastReceiver {
  final MainActivity mainActivity;

  MainReceiver(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    this.mainActivity.getCurrentFragment().getLayoutId().handleIntent(context, intent);
  }
}
