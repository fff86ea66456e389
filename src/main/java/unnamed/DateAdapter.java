/*
 * Shows dates from VtvItem entries in single-choice mode, writing each day and date through
 * ReminderUtils. The entry that falls on today gets a fixed label, its own backgrounds and no day
 * text; other entries use their own selected or unselected background. The shared ViewHolder
 * remembers one row view: the first today row bound while it holds none, then any checked row,
 * which overrides it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;
import com.galvalix.go2.model.VtvItem;
import com.galvalix.go2.utils.ReminderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateAdapter extends IAdapter<VtvItem> {

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    int itemHeight;
    private ViewHolder selectionHelper;

    public DateAdapter(Activity activity, List<VtvItem> listData, ViewHolder selectionHelper) {
        super(activity, listData, ListView.CHOICE_MODE_SINGLE);
        // The row height is a fixed share of the screen height. A 1600-pixel-tall screen gives
        // 1600 * 50 / 800 = 100 pixels, which DateHolder applies to each row.
        itemHeight = activity.getResources().getDisplayMetrics().heightPixels * 50 / 800;
        this.selectionHelper = selectionHelper;
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder holder) {
        VtvItem item = getItem(position);
        DateHolder viewHolder = (DateHolder) holder;
        viewHolder.dayText.setText(ReminderUtils.formatDay(item.date));
        viewHolder.dateText.setText(ReminderUtils.formatDate(item.date));

        // Both dates are compared as yyyy/MM/dd strings, so any time of day on today's calendar
        // date counts as today.
        if (dateFormat.format(item.date).compareTo(dateFormat.format(new Date())) == 0) {
            viewHolder.dateText.setText("Hôm nay");
            viewHolder.dateText.setTextColor(getActivity().getResources().getColor(R.color.color_view_today));
            viewHolder.dayText.setVisibility(View.GONE);
            convertView.setBackgroundResource(item.isChecked() ? R.drawable.today_bar_focus : R.drawable.today_bar_out_forcus);

             if(selectionHelper.getView() == null)
             {
                 selectionHelper.setView(convertView);
             }


        } else {
            // Restores the day text and colour that the today branch may have changed on a
            // recycled row.
            viewHolder.dayText.setVisibility(View.VISIBLE);
            viewHolder.dateText.setTextColor(getActivity().getResources().getColor(R.color.black));
            convertView.setBackgroundResource(item.isChecked() ? item.selectedId : item.unselectedId);
        }

        // Runs after the today branch, so a checked row replaces whatever view the helper held.
        if (item.checked) {
            selectionHelper.setView(convertView);
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_lps_date, parent, false);
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new DateHolder(this, convertView);
    }

}
