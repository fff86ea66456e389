package unnamed;

import android.view.View;

import com.calnorix.templateproject.fragmentbase.AnimationType;
import com.galvalix.go2.App;
import com.galvalix.go2.R;

/**
 * Does the same as SwitchToVideoListener: opens the channel screen and stores resume mode 2.
 */
class SwitchToVideoListenerAlt implements View.OnClickListener {
	final LiveView owner;

	SwitchToVideoListenerAlt(LiveView liveView) {
		owner = liveView;
	}

	@Override
	public void onClick(View p1) {
		// Reacts only to the action bar switch id.
		if (p1.getId() == R.id.ab_switch) {
		  owner.showFragment(new ChannelFragment(), AnimationType.NONE, true);
		  owner.releasePlayerState();
		  App.getInstance();
		  App.configManager.putInt("RESUME_VIDEO", 2);
		}
	}
}
