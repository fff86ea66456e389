package unnamed;

/**
 * Called when a card flip animation has ended.
 */
public interface AnimationCallback {
	/**
	 * Takes no arguments; implementations hold whatever they need to continue.
	 */
	void onAnimationEnd();
}
