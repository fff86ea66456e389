/*
 * Orders programmes by comparing start_time strings character by character, so "09:30" sorts
 * before "10:00" but "9:30" sorts after it. A null start_time throws.
 */
package unnamed;

import com.galvalix.go2.model.EPGModel.Detail_Model;

import java.util.Comparator;

class StartTimeComparator implements Comparator<Detail_Model> {
	final AlarmFragment owner;

	StartTimeComparator(AlarmFragment owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Detail_Model o1, Detail_Model o2) {
		return compareStartTime(o1, o2);
	}

	public int compareStartTime(Detail_Model channel1, Detail_Model channel2) {
		return channel1.start_time.compareTo(channel2.start_time);
	}
}
