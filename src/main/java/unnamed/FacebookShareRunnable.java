package unnamed;

import android.widget.TextView;

import com.galvalix.go2.R;
import com.galvalix.go2.utils.SessionManager;

/**
 * Shares the link of the video on screen through Facebook, with its title as the status.
 */
class FacebookShareRunnable implements Runnable {
	final VideoDetailFragment owner;

	FacebookShareRunnable(VideoDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// init runs before getInstance on every share, with the fragment's current activity.
		SessionManager.init(owner.getMainActivity());
		// The title is read from its view when the runnable runs, not when it is created.
		SessionManager.getInstance()
				.setStatus(((TextView) owner.findView(R.id.video_title)).getText().toString())
				.setLink(owner.videoUrl)
				.share();
	}
}
