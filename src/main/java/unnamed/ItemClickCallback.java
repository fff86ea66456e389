package unnamed;

import com.galvalix.go2.model.EPGModel.Detail_Model;

/**
 * Called by AlarmAdapter when a row's cancel control is tapped.
 */
interface ItemClickCallback {
	/**
	 * position is the row's index in AlarmAdapter when the row was bound.
	 */
	void onItemClick(Detail_Model obj, int position);
}
