/*
 * Lists the programmes saved in the local EPG table, sorted by start time, and lets the user open
 * or remove them. onActivityCreated creates the analytics tracker, then initViews binds the views
 * and runs refreshList. refreshList reloads the table, flags each item by whether it has aired,
 * and attaches a fresh AlarmAdapter with click and select listeners. A broadcast whose action
 * contains "db::change" triggers the same reload. The items list and adapter are shared with
 * ItemClickListener and ItemSelectListener, which call back into refreshList.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.utils.AnalyticsTracker;
import com.galvalix.go2.utils.ReminderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmFragment extends BaseFragment {
	private View progressView;
	private ListView listView;
	private TextView emptyView;
	/**
	 * Package-visible so the click and select listeners can notify and select on it; it is
	 * replaced on every non-empty refresh.
	 */
	AlarmAdapter adapter;
	private AnalyticsTracker tracker;
	List<Detail_Model> items = new ArrayList<Detail_Model>();

	private void initViews() {
		progressView = findView(R.id.list_progress);
		listView = (ListView) findView(R.id.lst_alarm);
		emptyView = (TextView) findView(R.id.tv_notice);

		refreshList();
	}

	@Override
	public void handleIntent(Context context, Intent intent) {
		super.handleIntent(context, intent);
		// Any action containing this substring matches, not only an exact action name.
		if (intent.getAction().contains("db::change")) {
			Log.i("AlarmView", "onReceive (line 284): -----> ");
			refreshList();
		}
	}

	@Override
	protected void onDataReady(ActionBarController actionBar) {
		super.onDataReady(actionBar);
		getMainActivity().actionBar.showBackIcon();
		getMainActivity().actionBar.setTitle("Video của tôi", 2);
		getMainActivity().actionBar.getSwitchIcon().setVisibility(View.GONE);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alarm_fragment;
	}

	public void refreshList() {
		getMainActivity().actionBar.setTitle("Video của tôi", 2);

		// Reads every row in one pass; a read failure yields an empty or partial list rather than
		// an exception.
		items = EpgDatabase.loadAll(getMainActivity());
		Collections.sort(items, new StartTimeComparator(this));
		Log.i("AlarmView", "setData (line 92): -----> " + items.size());
		if (items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			for (int i = 0; i < items.size(); i++) {
				// Items with compareWithNow below zero are flagged vote = 1, which
				// ItemSelectListener treats as not yet aired. vote is reused as that flag here and
				// is not written back to the database.
				if (ReminderUtils.compareWithNow(items.get(i)) < 0)
					items.get(i).vote = 1;
				else
					items.get(i).vote = 0;
			}
			adapter = new AlarmAdapter(getMainActivity(), items);
			listView.setAdapter(adapter);
			adapter.setItemClickCallback(new ItemClickListener(this));
			adapter.setItemSelectCallback(new ItemSelectListener(this));
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		tracker = new AnalyticsTracker(getActivity(), getString(R.string.ga_view_like));

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		tracker.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		tracker.stop();
	}
}
