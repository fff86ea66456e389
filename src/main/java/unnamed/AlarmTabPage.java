/*
 * Tab page with the key "AlarmPage" that hosts a new AlarmFragment as its child.
 */
package unnamed;

import android.support.v4.app.Fragment;

public class AlarmTabPage extends PageContainerFragment {
	@Override
	public String getPageKey() {
		return "AlarmPage";
	}

	@Override
	public Fragment createChildFragment() {
		return new AlarmFragment();
	}

}
