/*
 * Tab page with the key "LivePage" that hosts a new LiveView as its child.
 */
package unnamed;

import android.support.v4.app.Fragment;

public class LiveTabPage extends PageContainerFragment {
	@Override
	public String getPageKey() {
		return "LivePage";
	}

	@Override
	public Fragment createChildFragment() {
		return new LiveView();
	}

}
