package unnamed;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.model.VTVModelParse;

import tylersmith.net.HttpCallback;

/**
 * Retries on a 401 without limit; any other failure hides the loading indicator and enables the
 * buttons. On success the result is cached only when it has records, then
 * shown from the cache while the picker is still open.
 */
class ChannelResponseCallback implements HttpCallback {
	final ChannelFragment owner;
	ChannelResponseCallback(ChannelFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onHttpError(HttpCallback.Response response) {
		if (response.code == 401) {
			owner.requestChannels();
		} else if (owner.isAdded()) {
			owner.hideLoadingIndicator();
			owner.getMainActivity().actionBar.setButtonsEnabled(true);
		}
	}

	@Override
	public void onHttpSuccess(Object object) {
		if (object instanceof VTVModelParse) {
			owner.hideLoadingIndicator();
			VTVModelParse parser = (VTVModelParse) object;
			if (parser != null && parser.result != null && parser.result.records != null
					&& parser.result.records.size() > 0) {
				IManager.getInstance().put(VTVModelParse.class, parser);
				// a picker the user has already left (a channel picked from the cached list) shows nothing
				if (owner.isAdded()) {
					owner.showCachedChannels();
				}
			}
		}
	}
}
