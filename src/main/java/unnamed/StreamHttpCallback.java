package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.galvalix.go2.model.Stream_Parse;

import tylersmith.net.HttpCallback;

/**
 * Requests a stream for a channel id and starts playback when a link comes back.
 */
class StreamHttpCallback implements HttpCallback {
	final LiveView owner;
	final int channelId;

	StreamHttpCallback(LiveView liveView, int channelId) {
		owner = liveView;
		this.channelId = channelId;
	}
	@Override
	public void onHttpError (HttpCallback.Response response){
		// A 401 repeats the request for the same channel id.
		if(response.code == 401){
			owner.requestStream(channelId);
		}
		if(response.code == 404) {
			Toast.makeText(owner.getMainActivity(),"Chương trình hiện chưa có",Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * @description When success get a playable link, start video stream via
	 *              this method
	 */
	@Override
	public void onHttpSuccess (Object response) {
		if(response!=null) {
			if (response instanceof Stream_Parse) {
				Stream_Parse stream = (Stream_Parse) response;
				if (stream != null) {
					try {
						if ((stream.result != null) && (!stream.result.isEmpty())) {
							owner.videoLink = stream.result.get(0).stream_url;
							// When there are several links, the second one is used if the first is
							// empty or contains "playlist".
							if ((stream.result != null) && (stream.result.size() > 1)) {
								if ((TextUtils.isEmpty(owner.videoLink))
										|| (owner.videoLink.contains("playlist"))) {
									owner.videoLink = stream.result.get(1).stream_url;
								}
							}
							// Nothing is played if no usable link remains.
							if (!TextUtils.isEmpty(owner.videoLink)) {
								owner.playStream(owner.videoLink, 0L);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
