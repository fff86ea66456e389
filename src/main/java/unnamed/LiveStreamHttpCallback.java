/*
 * Handles the stream link for one programme. A 401 repeats the request for the same id. A 404
 * hides loading, releases the player and shows a short toast. Success plays the first result's
 * link from position 0.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galvalix.go2.model.Stream_Parse;

import tylersmith.net.HttpCallback;

class LiveStreamHttpCallback implements HttpCallback {
	final LiveView owner;
	final int epgId;

	LiveStreamHttpCallback(LiveView liveView, int epgId) {
		owner = liveView;
		this.epgId = epgId;
	}
	@Override
	public void onHttpError (HttpCallback.Response response) {
		if(response.code == 401){
			owner.requestEpgStream(epgId);
		}
		if(response.code == 404) {
			owner.hideLoading();
			owner.releasePlayer();
			Toast.makeText(owner.getMainActivity(),"Chương trình hiện chưa có",Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onHttpSuccess (Object response) {
		if(response instanceof Stream_Parse){
			Stream_Parse stream = (Stream_Parse) response;
			// Loading is hidden on any Stream_Parse reply, even one without a usable link; in that
			// case nothing plays.
			owner.hideLoading();
			if((stream != null) && (stream.result != null) && (!stream.result.isEmpty())
					&& (!TextUtils.isEmpty(stream.result.get(0).stream_url))){
				try {
					owner.videoLink = stream.result.get(0).stream_url;
					Log.i("LiveView", "onHttpSuccess (line 1003): -----> " + owner.videoLink);
					owner.playStream(owner.videoLink, 0L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
