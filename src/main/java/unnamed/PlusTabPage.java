package unnamed;

import android.support.v4.app.Fragment;

/**
 * Tab page hosting the video catalogue, PlusFragment, under the key "PlusPage".
 */
public class PlusTabPage extends PageContainerFragment {
	@Override
	public String getPageKey() {
		return "PlusPage";
	}

	/**
	 * Builds a new PlusFragment on every call.
	 */
	@Override
	public Fragment createChildFragment() {
		return new PlusFragment();
	}

}
