/*
 * Fills item_epg rows from a list of programmes, using EpgHolder. The highlight comes from each
 * item's checked flag. setCurrentItem sets that flag, and every bind redraws it as the row
 * background.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.utils.ReminderUtils;

import java.util.List;

/**
 * Adapter for a day's programmes: start time, title and state (on air, playable, reminder set);
 * the checked row is highlighted.
 */
public class EpgAdapter extends IAdapter<Detail_Model> {

    public EpgAdapter(Activity activity, List<Detail_Model> listData) {
        super(activity, listData, ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * Checks the row of this programme (matched by id) and unchecks the others.
     */
    public void setCurrentItem(Detail_Model model) {
        for (Detail_Model item : getListData()) {
            // Matching by id lets a different instance of the same programme select its row. The
            // model must not be null.
            item.setChecked(item.id == model.id);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder holder) {
        Detail_Model item = getItem(position);
        EpgHolder viewHolder = (EpgHolder) holder;
        // The start time string is parsed with the full date-time pattern, and only hours and
        // minutes are shown.
        viewHolder.timeText.setText(ReminderUtils.formatTime(
                DateTimeUtil.stringToDate(item.start_time, "yyyy-MM-dd HH:mm:ss").getTime()));
        viewHolder.titleText.setText(item.title);
        // Vote 2 and vote 0 each get a fixed label. Any other vote shows a third label only when
        // isWakeup is 1, and empty text otherwise, which also clears whatever a recycled row
        // showed before.
        if (item.vote == 2) {
            viewHolder.stateText.setText("Đang phát");
        } else if (item.vote == 0) {
            viewHolder.stateText.setText("Xem lại");
        } else {
            viewHolder.stateText.setText(item.isWakeup == 1 ? "Đã hẹn giờ" : "");
        }
        convertView.setBackgroundResource(item.isChecked() ? R.color.epg_checked : R.color.epg_normal);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_epg, parent, false);
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new EpgHolder(convertView);
    }
}
