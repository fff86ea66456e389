/*
 * Channel picker that shows channels from the cached VTVModelParse at once, then fetches a fresh
 * list on every resume through ChannelResponseCallback. That callback caches the result and
 * redraws from the cache. Action bar buttons are disabled in onActivityCreated and enabled again
 * when a list is drawn or a request fails with a code other than 401. Picking a channel stores it
 * in App.epgParser and asks the main activity to show the player.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.App;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModelParse;
import com.galvalix.go2.model.VTVModelParse;

import tylersmith.net.Http;

public class ChannelFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private GridView gridView;
	private ChannelAdapter adapter;
	private View progressView;

	private void setActionBarLoading(boolean isEnable) {
		getMainActivity().actionBar.setButtonsEnabled(isEnable);
	}

	/**
	 * Draws only when the cache holds at least one record; otherwise the loading indicator and
	 * disabled buttons are left unchanged. Each call builds a new single-choice adapter.
	 */
	final void showCachedChannels() {
		VTVModelParse parser = IManager.getInstance().get(VTVModelParse.class);
		if (parser != null && parser.result != null
				&& parser.result.records.size() > 0) {
			hideLoadingIndicator();
			adapter = new ChannelAdapter(getMainActivity(),
					parser.result.records, ListView.CHOICE_MODE_SINGLE);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			setActionBarLoading(true);
		}
	}

	final void requestChannels() {
		// Without a network no request is sent, and the loading indicator is not hidden here.
		if (!getMainActivity().isNetworkAvailable()) {
			getMainActivity().showNetworkError();
		} else {
			Http http = new Http(getMainActivity(), "api/live/getChannels",
					VTVModelParse.class, new ChannelResponseCallback(this));
			http.setShowLog(true);
			http.runRequest();
		}
	}

	private void showLoadingIndicator() {
		progressView.setVisibility(View.VISIBLE);
	}

	final void hideLoadingIndicator() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	protected void onDataReady(ActionBarController actionBar) {
		super.onDataReady(actionBar);
		// Tablets use the tablet icon to go to the player and hide the switch icon; phones use the
		// switch icon.
		if (App.getInstance().isTablet()) {
			getMainActivity().actionBar.getTabletIcon().setVisibility(View.VISIBLE);
			getMainActivity().actionBar.getSwitchIcon().setVisibility(View.GONE);
			getMainActivity().actionBar.getTabletIcon().setOnClickListener(
					new HomeClickListener(this));
		} else {
			getMainActivity().actionBar.getSwitchIcon().setVisibility(View.VISIBLE);
			getMainActivity().actionBar.getSwitchIcon().setOnClickListener(new SwitchClickListener(this));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.chose_channel_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setActionBarLoading(false);

		getMainActivity().actionBar.showBackIcon();
		getMainActivity().actionBar.setTitle("Chọn Kênh", 2);

		gridView = (GridView) findView(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		progressView = findView(R.id.video_progress);
		showLoadingIndicator();
		showCachedChannels();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires the adapter's items to be EPGModelParse instances.
		App.epgParser = (EPGModelParse) parent.getAdapter().getItem(position);
		showLoadingIndicator();
		getMainActivity().showPlayer();
	}

	@Override
	public void onPause() {
		super.onPause();
		hideLoadingIndicator();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so each return to the picker refetches the
		// list.
		requestChannels();
		Log.e("", "onResume");
	}

}
