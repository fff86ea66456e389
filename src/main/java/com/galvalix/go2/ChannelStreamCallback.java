/*
 * Handles the reply to a channel stream request sent by VideoAcitivity.requestChannelStream. On
 * success it picks a link from the Stream_Parse result, stores it in the activity's videoLink and
 * plays it from position 0. A 401 reply sends the same channel request again, and a 404 reply
 * shows a short toast.
 */
package com.galvalix.go2;

import android.text.TextUtils;
import android.widget.Toast;

import com.galvalix.go2.model.Stream_Parse;

import tylersmith.net.HttpCallback;
import tylersmith.net.HttpCallback.Response;

class ChannelStreamCallback implements HttpCallback {
  final VideoAcitivity activity;
  final int channelId;

  ChannelStreamCallback(VideoAcitivity activity, int channelId) {
    this.activity = activity;
    this.channelId = channelId;
  }

  @Override
  public void onHttpError(Response response) {
    if (response.code == 401) {
      activity.requestChannelStream(channelId);
    } else if (response.code == 404) {
        Toast.makeText(this.activity, "Không tìm thấy chương trình này", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onHttpSuccess(Object obj) {
    if (obj != null && obj instanceof Stream_Parse) {
      Stream_Parse response = (Stream_Parse) obj;
      if (response != null) {
        try {
          if (response.result != null && !response.result.isEmpty()) {
              activity.videoLink = response.result.get(0).stream_url;
              // With two or more results, the second link replaces the first when the first is
              // empty or contains "playlist". For example, a first link containing "playlist" and
              // a non-empty second link means the second one is played.
              if (response.result.size() > 1) {
                  if (TextUtils.isEmpty(activity.videoLink) ||
                          activity.videoLink.contains("playlist")) {
                      activity.videoLink = response.result.get(1).stream_url;
                  }
                }
              if (!TextUtils.isEmpty(activity.videoLink)) {
                  activity.playStream(activity.videoLink, 0);
              }
          }
        } catch (Exception e) {
            e.printStackTrace();
        }

      }
    }
  }
}
