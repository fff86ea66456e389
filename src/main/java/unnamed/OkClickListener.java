/*
 * On the OK button only, fills the programme with the live title, live id and shown date, marks it
 * vote 1 and checked, passes it to CalendarReminder and refreshes the list.
 */
package unnamed;

import android.view.View;

import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.service.CalendarReminder;

class OkClickListener implements View.OnClickListener {
		final LiveView owner;
		final Detail_Model model;

		OkClickListener(LiveView liveView, Detail_Model detailModel) {
			owner = liveView;
			model = detailModel;
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.btn_ok) {
				model.liveTitle = owner.liveTitle;
				model.liveID = owner.liveId;
				model.date = owner.currentDate.getTime();
				model.vote = 1;
				model.checked = true;
				CalendarReminder.controlEvent(owner.getMainActivity(), model);
				owner.epgAdapter.notifyDataSetChanged();
			}
		}
	}
