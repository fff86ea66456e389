/*
 * Opens the player when the clicked view is the switch action bar icon; clicks on any other view
 * do nothing.
 */
package unnamed;

import android.view.View;

import com.galvalix.go2.R;

class SwitchClickListener implements View.OnClickListener {
	final ChannelFragment owner;
	SwitchClickListener(ChannelFragment owner) {
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_switch:
			owner.getMainActivity().showPlayer();
			break;
		default:
			break;
		}
	}
}
