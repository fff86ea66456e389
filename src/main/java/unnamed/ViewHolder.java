package unnamed;

import android.view.View;

/**
 * Holds one view, read by the centring tasks through getView while they wait for it.
 */
public class ViewHolder {
	public View view;
	
	final LiveView owner;

	public ViewHolder(LiveView liveView) {
		owner = liveView;
	}

	/**
	 * @return the view
	 */
	public View getView() {
		return view;
	}

	/**
	 * @param view
	 *            the view to set
	 */
	public void setView(View view) {
		this.view = view;
	}
}
