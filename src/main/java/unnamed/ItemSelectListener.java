/*
 * Marks the selected programme checked and selected. A programme flagged as not yet aired is
 * refused with a toast; any other is opened through App.pendingDetail.
 */
package unnamed;

import android.widget.Toast;

import com.galvalix.go2.App;
import com.galvalix.go2.model.EPGModel.Detail_Model;

class ItemSelectListener implements ItemSelectCallback {

	final AlarmFragment fragment;
	ItemSelectListener(AlarmFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onItemSelected(Detail_Model obj, int position) {
		obj.setChecked(true);
		fragment.adapter.setSelectedItem(obj);

		if (obj.vote == 1) {
			App.pendingDetail = null;
			Toast.makeText(fragment.getMainActivity(), "Chương trình chưa phát sóng",
					Toast.LENGTH_SHORT).show();
		} else {
			App.pendingDetail = obj;
			fragment.getMainActivity().openPendingDetail();
		}
	}
}
