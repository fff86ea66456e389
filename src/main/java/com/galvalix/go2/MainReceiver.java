package com.galvalix.go2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sends every broadcast on to the inner screen of the page on screen.
 */
class MainReceiver extends BroadcastReceiver {
  final MainActivity mainActivity;

  MainReceiver(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    this.mainActivity.getCurrentFragment().getChildFragment().handleIntent(context, intent);
  }
}
