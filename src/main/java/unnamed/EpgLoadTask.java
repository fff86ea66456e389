/*
 * Classifies a programme list off the UI thread and hands the UI step back as a ResultAction.
 * onPreExecute shows the loading view. doInBackground sets each entry's vote and appends the
 * listed ones to owner.epgDetails, which is never cleared here. onPostExecute runs the returned
 * EpgUiUpdate over the full list.
 */
package unnamed;

import android.os.AsyncTask;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.utils.ReminderUtils;

import java.util.Collections;
import java.util.List;

class EpgLoadTask extends AsyncTask {
	final LiveView owner;
	final EPGParse parse;

	EpgLoadTask(LiveView liveView, EPGParse epgParse) {
		owner = liveView;
		parse = epgParse;
	}

	protected ResultAction loadEpgDetails(Void... params){
		final List<Detail_Model> details = parse.result.details;
		int dateComparision = DateTimeUtil.compare(owner.currentDate, owner.today);
		int index = 0;
		Detail_Model live = null;
		// Today: entries with a negative compareWithNow get vote 1 and a wake-up flag from
		// EpgDatabase and are not listed. The current one gets vote 2, and all others get vote 0.
		if (dateComparision == 0) {
			for (index = 0; index < details.size(); index++) {
				int comparision = ReminderUtils.compareWithNow(details.get(index));
				if (comparision < 0) {
					details.get(index).vote = 1;
					if( EpgDatabase.exists(owner.getMainActivity(), details.get(index)) ) {
						details.get(index).isWakeup = 1;
					}
					else {
						details.get(index).isWakeup = 0;
					}
				} else if ((index < details.size() - 1)
						? ReminderUtils.isCurrentProgram(details.get(index),
								details.get(index + 1))
								: (index == details.size() - 1)
								? comparision != 0
								: false) {
					details.get(index).vote = 2;
					owner.epgDetails.add(details.get(index));
					owner.livePosition = index;
					live = details.get(index);
				}else {
					// livePosition is reset to 0 for each vote-0 entry. It is replaced after the
					// sort only if a live entry was found.
					owner.livePosition=0;
					details.get(index).vote = 0;
					owner.epgDetails.add(details.get(index));
				}

			}
			Collections.sort(owner.epgDetails,
					new TaskStartTimeComparator(this));
			// the live position is the on-air programme's place in the sorted list
			if (live != null) {
				owner.livePosition = owner.epgDetails.indexOf(live);
			}
		} else if (dateComparision < 0) {
			for (index = 0; index < details.size(); index++) {
				details.get(index).vote = 0;
				owner.epgDetails.add(details.get(index));
			}
		} else {
			// Future dates list nothing and mark every entry vote 1.
			for (index = 0; index < details.size(); index++) {
				details.get(index).vote = 1;
			}
		}
		return new EpgUiUpdate(this, details);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.showListLoading();
	}

	@Override
	protected void onPostExecute(Object result) {
		finishLoad((ResultAction) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadEpgDetails();
	}

	protected void finishLoad(ResultAction resultAction) {
		super.onPostExecute(resultAction);
		try{
		  resultAction.execute();
		}catch (Exception e){

		}
	}
}
