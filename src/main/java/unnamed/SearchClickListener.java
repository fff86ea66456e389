/*
 * Toggles the action bar's search on clicks from the ab_switch view; clicks from other views are
 * ignored.
 */
package unnamed;

import android.view.View;

import com.galvalix.go2.R;

class SearchClickListener implements View.OnClickListener {
	final BaseFragment owner;

	SearchClickListener(BaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ab_switch) {
			owner.getMainActivity().actionBar.toggleSearch();
		}
	}
}
