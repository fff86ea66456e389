/*
 * Handles the reply to a guide entry stream request sent by requestEpgStream. A success hides the
 * progress view and plays the first result's link when that link is non-empty. A 401 reply repeats
 * the request for the same entry; a 404 reply hides progress, clears videoLink and shows a toast.
 */
package com.galvalix.go2;

import android.text.TextUtils;
import android.widget.Toast;

import com.galvalix.go2.model.Stream_Parse;

import tylersmith.net.HttpCallback;
import tylersmith.net.HttpCallback.Response;

class LiveStreamCallback implements HttpCallback {
  final VideoAcitivity activity;
  final int epgDetailId;

  LiveStreamCallback(VideoAcitivity activity, int epgDetailId) {
    this.activity = activity;
    this.epgDetailId = epgDetailId;
  }

  @Override
  public void onHttpError(Response response) {
    if (response.code == 401) {
      activity.requestEpgStream(epgDetailId);
    }

    if (response.code == 404) {
      activity.hideProgress();
      activity.videoLink = "";
        Toast.makeText(this.activity, "Chưa có chương trình", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onHttpSuccess(Object obj) {
    if (obj instanceof Stream_Parse) {
      Stream_Parse response = (Stream_Parse) obj;

      // Progress is hidden for any Stream_Parse reply, even one with an empty result list.
      this.activity.hideProgress();

      if (response != null && response.result != null && !response.result.isEmpty()) {
        if (!TextUtils.isEmpty(response.result.get(0).stream_url)) {
            try {
                activity.videoLink = response.result.get(0).stream_url;
                activity.playStream(activity.videoLink, 0);
            } catch (Exception e) {
            e.printStackTrace();
            }

        }
      }
    }
  }
}
