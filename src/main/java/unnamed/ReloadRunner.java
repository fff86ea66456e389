/*
 * Hides the controls view; any exception from that is printed, not rethrown.
 */
package unnamed;

class ReloadRunner implements Runnable {
	final LiveView owner;

	ReloadRunner(LiveView liveView) {
		owner = liveView;
	}

	@Override
	public void run() {
		try {
			owner.hideControlsView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
