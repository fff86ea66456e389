/*
 * Orders programme entries by their start_time's compareTo. An argument that is not a Detail_Model
 * throws ClassCastException, and a null start_time on the first argument throws
 * NullPointerException.
 */
package unnamed;

import com.galvalix.go2.model.EPGModel.Detail_Model;

import java.util.Comparator;

class EpgStartTimeComparator implements Comparator {
		final LiveView owner;

		EpgStartTimeComparator(LiveView liveView) {
			owner = liveView;
		}

		public int compareStartTime(Detail_Model t1, Detail_Model t2) {
			return t1.start_time.compareTo(t2.start_time);
		}

		@Override
		public int compare(Object x1, Object y1) {
			return compareStartTime((Detail_Model) x1,(Detail_Model) y1);
		}

}
