/*
 * Reads its category from the arguments, then asks the server for that category's videos one page
 * at a time. onActivityCreated resets to page 1 with an empty list and sends the first request.
 * Each answer that has videos appends them, moves page on and clears loading. Clearing loading
 * lets onScroll ask for the next page once the last row is in view. A tap opens
 * VideoDetailFragment for that video.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.fragmentbase.AnimationType;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;

import java.util.ArrayList;
import java.util.List;

import tylersmith.net.Http;
import tylersmith.net.HttpCallback;

/**
 * One category's videos, a page at a time as the list is scrolled to its end.
 */
public class PlusDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, HttpCallback {
	private ListView listView;
	private View progressView;
	private PlusModel category;
	private PlusDetailAdapter adapter;
	/**
	 * The next page to ask for. It moves on only after a page arrives with videos.
	 */
	int page = 1;
	/**
	 * Stays set after an empty page, so scrolling stops asking.
	 */
	boolean loading = true;
	List<PlusModel> items = new ArrayList<PlusModel>();

	final void requestVideos() {
		if (!getMainActivity().isNetworkAvailable()) {
			getMainActivity().showNetworkError();
		} else {
			// loading is set before the request goes out, so later scroll events do not send the
			// same page twice. When offline, neither the progress view nor loading changes.
			showLoading();
			loading = true;
			Http http = new Http(getMainActivity(), "api/video/getVideosByCategory", PlusModel.class, this);
			http.setShowLog(true);
			http.addParam("category_id", String.valueOf(category.catid));
			http.addParam("page", String.valueOf(page));
			http.runRequest();
		}
	}

	public void showLoading() {
		progressView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		progressView.setVisibility(View.GONE);
	}

	@Override
	protected void onDataReady(ActionBarController actionBar) {
		super.onDataReady(actionBar);
		// Read under the key PlusFragment uses for its "more" rows, which carry catid and
		// catTitle.
		category = (PlusModel) getArguments().getSerializable(PlusFragment.class.getName());
		getMainActivity().actionBar.showBackIcon();
		getMainActivity().actionBar.setTitle(category.catTitle, 2);
		getMainActivity().actionBar.getSwitchIcon().setVisibility(View.VISIBLE);
		getMainActivity().actionBar.getSwitchIcon().setImageResource(R.drawable.search_selector);
		getMainActivity().actionBar.getSwitchIcon().setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.plus_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) findView(R.id.lst_plus);
		listView.setOnItemClickListener(this);
		progressView = findView(R.id.list_progress);
		page = 1;
		items.clear();
		adapter = new PlusDetailAdapter(getMainActivity(), items, ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		requestVideos();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		// Passed on under this class's name as the key, not under PlusFragment's.
		args.putSerializable(PlusDetailFragment.class.getName(), adapter.getItem(position));
		VideoDetailFragment fragment = new VideoDetailFragment();
		fragment.setArguments(args);
		showFragment(fragment, AnimationType.Horizontal, true);
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, rows 10 to 14 visible out of 15 gives 10 + 5 == 15, which is the end of the
		// list.
		if ((firstVisibleItem + visibleItemCount == totalItemCount) && (!loading)) {
			requestVideos();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onHttpError(HttpCallback.Response response) {
		// A 401 reply resends the same page. Any other error only hides the progress view and
		// leaves loading set, so scrolling sends no more requests.
		if (response.code == 401) {
			requestVideos();
		} else {
			hideLoading();
		}
	}

	@Override
	public void onHttpSuccess(Object object) {
		hideLoading();
		PlusModel result = (PlusModel) object;
		if (result != null && result.result != null && result.result.size() > 0) {
			items.addAll(result.result);
			adapter.notifyDataSetChanged();
			page++;
			loading = false;
		}
	}
}
