package unnamed;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.model.VTVModelParse;

import tylersmith.net.HttpCallback;

/**
 * Retries on a 401 without limit; any other failure hides the loading indicator and enables the
 * buttons. On success the result is cached only when it has records, then
 * shown from the cache.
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
		} else {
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
				owner.showCachedChannels();
			}
		}
	}
}
