/*
 * Decides what a tap on a programme does by comparing the shown date with today. Past programmes
 * play, future ones open a reminder dialog, and today's are handled by vote. Except in the live
 * case, the tapped item becomes the adapter's current item at the end.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel.Detail_Model;

class EpgItemClickListener implements AdapterView.OnItemClickListener {
	
		final LiveView owner;

		EpgItemClickListener(LiveView liveView) {
			owner = liveView;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			Detail_Model epg = (Detail_Model) parent.getAdapter()
					.getItem(position);
			if (DateTimeUtil.compare(owner.currentDate, owner.today) < 0) {
				owner.currentEpg = epg;
				owner.epgIndex = position;
				owner.getMainActivity().actionBar.setTitle(owner.currentEpg.title, 2);
				owner.videoId = owner.currentEpg.id;
				owner.requestEpgStream(owner.videoId);
			} else if (DateTimeUtil.compare(owner.currentDate, owner.today) == 0) {
				if (epg.vote == 1) { // epg is not playable, show dialog here
					owner.showReminderDialog(epg);
				} else if (epg.vote == 0) { // epg can play
					owner.currentEpg = epg;
					owner.epgIndex = position;
					owner.getMainActivity().actionBar.setTitle(owner.currentEpg.title, 2);
					owner.videoId = owner.currentEpg.id;
					owner.requestEpgStream(owner.videoId);
				} else if (epg.vote == 2) { // epg is live
					owner.trackEvent(owner.getString(R.string.ga_cate_event_play), owner.liveTitle);
					owner.epgAdapter.setCurrentItem(epg);
					owner.currentEpg = null;
					// Returns early because the live item was already marked just above.
					return;
				}
			} else if (DateTimeUtil.compare(owner.currentDate, owner.today) > 0) {
				Log.e("", "show dialog");
				owner.showReminderDialog(epg);
			}
			owner.epgAdapter.setCurrentItem(epg);
		}
	}
