package unnamed;

import com.galvalix.go2.model.EPGModel.Detail_Model;

/**
 * Called by AlarmAdapter when a row is tapped.
 */
interface ItemSelectCallback {
	/**
	 * position is the row's index in AlarmAdapter when the row was bound.
	 */
	void onItemSelected(Detail_Model obj, int position);
}
