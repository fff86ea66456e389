package unnamed;

/**
 * Skips playback ahead by one second, only in playback state 3 while buffering.
 */
class ProgressTickRunnable implements Runnable {
	final LiveView owner;
	final int playbackState;

	ProgressTickRunnable(LiveView liveView, int playbackState) {
		owner = liveView;
		this.playbackState = playbackState;
	}

	@Override
	public void run() {
		if (owner.player != null) {
			// move playback one second ahead while the player reports state 3
			if (playbackState == 3 && owner.isBuffering) {
				// Adds 1000 ms to the current position.
				owner.player.seekTo(owner.player.getCurrentPosition() + 1000L);
			}
		}
	}
}
