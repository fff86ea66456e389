package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Same centring as CenterSelectedRunnable; the wait loop blocks until a focused view is set.
 */
class CenterSelectedDelayRunnable implements Runnable {
	final LiveView owner;

	CenterSelectedDelayRunnable(LiveView liveView) {
		owner = liveView;
	}

	@Override
	public void run() {
		while (owner.channelListener.getView() == null) {
			SystemClock.sleep(200L);
		}
		// Half the list width is the target centre for the focused item.
		int centerLeft = owner.channelList.getWidth() / 2;
		View lastFocused = owner.channelListener.getView();
		int existingLeft = (lastFocused.getLeft() + lastFocused.getRight()) / 2;
		owner.channelList.smoothScrollBy(existingLeft - centerLeft, 200);
	}
}
