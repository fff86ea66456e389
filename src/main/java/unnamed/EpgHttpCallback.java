/*
 * Handles the programme list for one day and channel. A 401 repeats the request with the same
 * arguments, and other error codes are ignored. A non-empty list is shown, cached, date-stamped
 * and rendered, then passed once to updateEpgList when isFromHome is set. An empty list shows a
 * notice and re-enables the controls.
 */
package unnamed;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.model.EPGWrapper;

import tylersmith.net.HttpCallback;

/**
 * Handles a programme list response; the day and channel id together form the cache key.
 */
class EpgHttpCallback implements HttpCallback {
	final LiveView owner;
	final String day;
	final int channelId;

	EpgHttpCallback(LiveView liveView, String day, int channelId) {
		owner = liveView;
		this.day = day;
		this.channelId = channelId;
	}
	@Override
	public void onHttpError (HttpCallback.Response response) {
		if(response.code == 401){
			owner.requestChannelEpg(day, channelId,
				owner.currentDate);
		}
	}
	@Override
	public void onHttpSuccess (Object response) {
		if (response instanceof EPGParse) {
			owner.epgParse = (EPGParse) response;
			if ((owner.epgParse != null) && (owner.epgParse.result != null)
				&& (owner.epgParse.result.details.size() > 0)) {
			  owner.showEpgList();
			  EPGWrapper epgWrapper = IManager.getInstance().get(
					EPGWrapper.class);
			  // The wrapper is created on first use and stored back under its class after the new
			  // entry is added.
			  if (epgWrapper == null) {
			  	epgWrapper = new EPGWrapper();
			  }
			  // Caches under day plus channel id, for example "2020-01-05" and 3 give "2020-01-053".
			  epgWrapper.add(day + channelId, owner.epgParse);
			  for (int i = 0; i < owner.epgParse.result.details.size(); i++) {
			  	// Every entry gets owner.currentDate as it stands when the response arrives, not a
			  	// value taken from day.
			  	owner.epgParse.result.details.get(i).date = owner.currentDate.getTime();
			  }
			  IManager.getInstance().put(EPGWrapper.class, epgWrapper);
			  owner.renderEpg(owner.epgParse);
			  owner.hideListLoading();
			  if(owner.isFromHome){
				owner.isFromHome = false;
			    owner.updateEpgList(owner.epgParse.result.details);
			  }
			}
			else {
			  owner.showNotice();
			  owner.hideListLoading();
			  owner.setControlsEnabled(true);
			}
		}
	}
}
