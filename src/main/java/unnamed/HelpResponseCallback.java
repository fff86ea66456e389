/*
 * Handles the help page response. A 401 resends the request with no retry limit, and other errors
 * are ignored. A HelpModel result is cached in IManager before InfoFragment.displayHelp reads it
 * back.
 */
package unnamed;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.model.HelpModel;

import tylersmith.net.HttpCallback;

class HelpResponseCallback implements HttpCallback {
	final InfoFragment owner;
	HelpResponseCallback(InfoFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onHttpError(HttpCallback.Response response) {
		if (response.code == 401) {
			owner.requestHelpPage();
		}
	}

	@Override
	public void onHttpSuccess(Object object) {
		if (object != null && object instanceof HelpModel) {
			IManager.getInstance().put(HelpModel.class, object);
			owner.displayHelp();
		}
	}
}
