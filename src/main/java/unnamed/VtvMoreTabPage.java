package unnamed;

import android.support.v4.app.Fragment;

/**
 * Tab page hosting the other apps' grid, VtvMoreFragment, under the key "VtvMorePage".
 */
public class VtvMoreTabPage extends PageContainerFragment {
	@Override
	public String getPageKey() {
		return "VtvMorePage";
	}

	/**
	 * Builds a new VtvMoreFragment on every call.
	 */
	@Override
	public Fragment createChildFragment() {
		return new VtvMoreFragment();
	}

}
