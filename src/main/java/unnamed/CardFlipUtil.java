/*
 * Flips a view in or out with a 300 ms accelerating 3D rotation, optionally notifying an
 * AnimationCallback when the rotation ends.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

public class CardFlipUtil {

	private static void applyFlip(float from, float to, boolean reverse,
			View view, WindowManager windowManager, AnimationCallback callback) {
		// The pivot is the centre of the default display, not of the view: a 1080 x 1920 display
		// gives (540, 960).
		final float centerX, centerY;
		Display display = windowManager.getDefaultDisplay();
		centerX = display.getWidth() / 2.0f;
		centerY = display.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameters
		final Rotate3dAnimation rotation = new Rotate3dAnimation(from, to,
				centerX, centerY, 400.0f, reverse);
		rotation.reset();
		rotation.setDuration(300);
		// Keeps the final rotation applied after the animation ends, so a flipped-out view stays
		// turned away.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		if (callback != null) {
			rotation.setAnimationListener(new AnimationEndListener(callback));
		}
		// Cancels any running animation on the view before the new one starts.
		view.clearAnimation();
		view.startAnimation(rotation);
	}

	/**
	 * Rotates the view in from 90 degrees to 0 around the centre of the
	 * screen.
	 */
	public static void flipIn(final View view, WindowManager windowManager) {
		flipIn(view, windowManager, null);
	}
	public static void flipIn(final View view, WindowManager windowManager, AnimationCallback cb) {
		applyFlip(90, 0, false, view, windowManager, cb);
	}

	public static void flipOut(final View view, WindowManager windowManager, AnimationCallback cb) {
		applyFlip(0, -90, true, view, windowManager, cb);
	}
}
