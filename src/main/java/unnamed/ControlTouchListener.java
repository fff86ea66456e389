/*
 * Shows the controls on each touch down and restarts a 3-second hide timer. It consumes every
 * touch, so on finger up it calls performClick itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ControlTouchListener implements View.OnTouchListener {
	final LiveView owner;

	ControlTouchListener(LiveView liveView) {
		owner = liveView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.showControls();
			owner.handler.removeCallbacks(owner.hideControlsTask);
			owner.handler.postDelayed(owner.hideControlsTask, 3000L);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.performClick();
		}
		return true;
	}
}
