/*
 * Binds stored reminders into item_alarm rows, looking up each row's views once through
 * AlarmHolder. Selection is kept in each item's checked flag: setSelectedItem sets it and
 * refreshes the list, and createView shows it as the row's activated state. Taps go out through
 * the two callbacks. Until a callback is set it stays null, and its tap does nothing.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel.Detail_Model;

import java.util.List;

/**
 * Rows of the stored reminders: title, channel, date and time, and whether the programme has aired
 * (AlarmFragment sets vote 1 for one still to come). The cancel control and a tap on the row go to
 * their callbacks.
 */
public class AlarmAdapter extends IAdapter<Detail_Model> {
	private ItemClickCallback itemClickCallback;
	private ItemSelectCallback itemSelectCallback;

	public AlarmAdapter(Activity activity, List<Detail_Model> list) {
		super(activity, list, ListView.CHOICE_MODE_SINGLE);
	}

	public void setItemClickCallback(ItemClickCallback callback) {
		itemClickCallback = callback;
	}

	public void setItemSelectCallback(ItemSelectCallback callback) {
		itemSelectCallback = callback;
	}

	/**
	 * Checks the given row and unchecks the others.
	 */
	public void setSelectedItem(Detail_Model selected) {
		for (Detail_Model item : getListData()) {
			// Items are matched by reference, so only that same instance is checked. A null
			// selected unchecks every row.
			item.setChecked(item == selected);
		}
		notifyDataSetChanged();
	}

	@Override
	protected void createView(final int position, View convertView, ViewGroup parent, IHolder holder) {
		final Detail_Model item = getItem(position);
		AlarmHolder viewHolder = (AlarmHolder) holder;
		viewHolder.title.setText(item.title);
		viewHolder.channel.setText(item.liveTitle);
		// An empty start_time shows nothing and is not parsed. Otherwise the full date-time string
		// is rewritten as hour and minute, then day, month and year.
		viewHolder.time.setText(TextUtils.isEmpty(item.start_time) ? ""
				: DateTimeUtil.convertFormat(item.start_time, "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy"));
		// Any vote other than 1 counts as aired.
		viewHolder.status.setText(item.vote == 1 ? R.string.alarm_not_aired : R.string.alarm_aired);
		convertView.setActivated(item.isChecked());

		// The listeners are replaced on every bind, so a recycled row reports the item and
		// position it shows now, not the ones it was first built for.
		viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickCallback != null) {
					itemClickCallback.onItemClick(item, position);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemSelectCallback != null) {
					itemSelectCallback.onItemSelected(item, position);
				}
			}
		});
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.item_alarm, parent, false);
	}

	@Override
	protected IHolder getHolder(View convertView) {
		return new AlarmHolder(convertView);
	}

	static class AlarmHolder extends IHolder {
		TextView title;
		TextView channel;
		TextView time;
		TextView status;
		View cancel;

		AlarmHolder(View convertView) {
			super(convertView);
			// Looked up once per inflated row and reused while the row is recycled.
			title = (TextView) findViewById(R.id.alarm_title);
			channel = (TextView) findViewById(R.id.alarm_channel);
			time = (TextView) findViewById(R.id.alarm_time);
			status = (TextView) findViewById(R.id.alarm_status);
			cancel = findViewById(R.id.alarm_cancel);
		}
	}
}
