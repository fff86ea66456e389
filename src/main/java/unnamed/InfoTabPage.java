/*
 * Tab page with the key "InfoPage" that hosts a new InfoFragment as its child.
 */
package unnamed;

import android.support.v4.app.Fragment;

public class InfoTabPage extends PageContainerFragment {
	@Override
	public String getPageKey() {
		return "InfoPage";
	}

	@Override
	public Fragment createChildFragment() {
		return new InfoFragment();
	}

}
