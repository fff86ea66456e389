package unnamed;

/**
 * Skips playback ahead by one second, only in mode 3 while buffering.
 */
class ProgressTickRunnable implements Runnable {
	final LiveView owner;
	final int mode;

	ProgressTickRunnable(LiveView liveView, int modeVal) {
		owner = liveView;
		mode = modeVal;
	}

	@Override
	public void run() {
		if (owner.player != null) {
			// move playback one second ahead while the player reports state 3
			if (mode == 3 && owner.isBuffering) {
				// Adds 1000 ms to the current position.
				owner.player.seekTo(owner.player.getCurrentPosition() + 1000L);
			}
		}
	}
}
