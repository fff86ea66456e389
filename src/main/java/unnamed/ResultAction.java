/*
 * A deferred step; EpgLoadTask.finishLoad runs the one doInBackground returned.
 */
package unnamed;

interface ResultAction {
	void execute();
}
