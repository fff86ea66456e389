/*
 * Opens the player when the clicked view is the tablet action bar icon; clicks on any other view
 * do nothing.
 */
package unnamed;

import android.view.View;

import com.galvalix.go2.R;

class HomeClickListener implements View.OnClickListener {
	
	final ChannelFragment owner;
	HomeClickListener(ChannelFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_tablet:
			owner.getMainActivity().showPlayer();
			break;
		default:
			break;
		}
	}
}
