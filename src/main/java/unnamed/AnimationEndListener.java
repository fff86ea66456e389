/*
 * Adapts an Animation.AnimationListener to an AnimationCallback, forwarding only the end event;
 * start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationEndListener implements
		android.view.animation.Animation.AnimationListener {
	final AnimationCallback callback;

	AnimationEndListener(AnimationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		callback.onAnimationEnd();
	}
}
