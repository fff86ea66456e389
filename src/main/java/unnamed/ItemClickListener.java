/*
 * Removes a tapped programme. When isWakeup is set, the programme first goes to
 * CalendarReminder.controlEvent, then its rows are deleted, App.pendingDetail is cleared and the
 * list is reloaded.
 */
package unnamed;

import android.util.Log;

import com.galvalix.go2.App;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.service.CalendarReminder;

class ItemClickListener implements ItemClickCallback {

	final AlarmFragment fragment;
	ItemClickListener(AlarmFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onItemClick(Detail_Model obj, int position) {
		Log.i("AlarmView", "onTab (line 125): -----> " + obj.title);
		if (obj.isWakeup > 0)
			CalendarReminder.controlEvent(fragment.getMainActivity(), obj);
		EpgDatabase.deleteById(fragment.getMainActivity(), obj.id);
		App.pendingDetail = null;
		fragment.refreshList();
		// refreshList has already replaced items and adapter, so this removal and notify act on
		// the freshly loaded list.
		fragment.items.remove(obj);
		fragment.adapter.notifyDataSetChanged();
	}
}
