/*
 * Closes the main screen when the view with id btn_ok is clicked, clearing App.isActive first;
 * clicks on any other view are ignored.
 */
package com.galvalix.go2;

import android.view.View;

class MainExitClickListener implements View.OnClickListener {
  final MainActivity mainActivity;

  MainExitClickListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_ok: {
        App.isActive = false;
        this.mainActivity.finish();
        break;
      }
      default:
        break;
    }
  }
}
