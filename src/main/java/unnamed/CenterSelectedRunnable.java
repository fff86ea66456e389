/*
 * Waits, polling every 200 ms, until the selection helper holds a view, then smooth-scrolls the
 * date list by the gap between that view's centre and the list's centre.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

class CenterSelectedRunnable implements Runnable {
	final LiveView owner;

	CenterSelectedRunnable(LiveView liveView) {
		owner = liveView;
	}

	/**
	 * @description scrolls the date list so that the selected item is centred
	 */
	@Override
	public void run() {
		while (owner.selectionHelper.getView() == null) {
			SystemClock.sleep(200L);
		}
		int listCenter = owner.dateList.getWidth() / 2;
		View lastFocused = owner.selectionHelper.getView();
		int itemCenter = (lastFocused.getLeft() + lastFocused.getRight()) / 2;
		owner.dateList.smoothScrollBy(itemCenter - listCenter, 200);

	}
}
