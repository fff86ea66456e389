/*
 * On an ab_switch click, shows a ChannelFragment without animation, releases the player state and
 * stores 2 under RESUME_VIDEO in the config. Other views are ignored.
 */
package unnamed;

import android.view.View;

import com.calnorix.templateproject.fragmentbase.AnimationType;
import com.galvalix.go2.App;
import com.galvalix.go2.R;

class SwitchToVideoListener implements View.OnClickListener {
	final LiveView owner;

	SwitchToVideoListener(LiveView liveView) {
		owner = liveView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ab_switch) {
			owner.showFragment(new ChannelFragment(), AnimationType.NONE, true);
			owner.releasePlayerState();
			App.configManager.putInt("RESUME_VIDEO", 2);
		}
	}
}
