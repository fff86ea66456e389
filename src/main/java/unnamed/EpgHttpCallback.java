package unnamed;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.model.EPGWrapper;

import tylersmith.net.HttpCallback;

/**
 * Handles a programme list response; the prefix and index together form the cache key.
 */
class EpgHttpCallback implements HttpCallback {
	final LiveView owner;
	final String prefix;
	final int index;

	EpgHttpCallback(LiveView liveView, String str, int i) {
		owner = liveView;
		prefix = str;
		index = i;
	}
	@Override
	public void onHttpError (HttpCallback.Response response) {
		// A 401 retries the same request for the current date; other errors are ignored and
		// loading stays visible.
		if(response.code == 401){
			owner.requestChannelEpg(prefix, index,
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
			  EPGWrapper w = IManager.getInstance().get(
					EPGWrapper.class);
			  if (w == null) {
			  	w = new EPGWrapper();
			  }
			  // Caches under prefix plus index, for example "vtv" and 1 give "vtv1".
			  w.add(prefix + index, owner.epgParse);
			  for (int i = 0; i < owner.epgParse.result.details.size(); i++) {
			  	// Stamps each programme with the selected day so later comparisons use it.
			  	owner.epgParse.result.details.get(i).date = owner.currentDate.getTime();
			  }
			  IManager.getInstance().put(EPGWrapper.class, w);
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
