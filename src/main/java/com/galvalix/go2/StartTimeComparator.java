/*
 * Orders guide entries by their start_time values using that field's compareTo, so a sort puts
 * lower values first; the comparison reads only the two entries.
 */
package com.galvalix.go2;

import com.galvalix.go2.model.EPGModel;

import java.util.Comparator;

class StartTimeComparator implements Comparator<EPGModel.Detail_Model> {
  final VideoAcitivity videoActivity;

  StartTimeComparator(VideoAcitivity videoActivity) {
      this.videoActivity = videoActivity;
  }
  public int compareStartTimes(EPGModel.Detail_Model item, EPGModel.Detail_Model item2) {
    return item.start_time.compareTo(item2.start_time);
  }
  @Override
  public int compare(EPGModel.Detail_Model item, EPGModel.Detail_Model item2) {
    return compareStartTimes(item, item2);
  }
}
