/*
 * Shows the video catalogue from the PlusModel kept in IManager, then refreshes it from the
 * server. onActivityCreated shows the progress view, lays out any cached data at once, and sends
 * the request. A successful reply replaces the cache, and the list is laid out again. Tapping a
 * type 1 row opens VideoDetailFragment, and tapping a type 2 "more" row opens PlusDetailFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.fragmentbase.AnimationType;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;

import java.util.ArrayList;
import java.util.List;

import tylersmith.net.Http;
import tylersmith.net.HttpCallback;

/**
 * The video catalogue: each category, its first videos and a "more" row, from the cached
 * PlusModel.
 */
public class PlusFragment extends BaseFragment implements AdapterView.OnItemClickListener, HttpCallback {
	private ListView listView;
	private View progressView;
	private PlusAdapter adapter;
	List<PlusModel> items = new ArrayList<PlusModel>();

	/**
	 * Lays the cached categories out as rows: the group, its videos, then its "more" row.
	 */
	final void showCachedCategories() {
		PlusModel parser = IManager.getInstance().get(PlusModel.class);
		// With no cached categories nothing changes, so the progress view stays up until data
		// arrives.
		if (parser != null && parser.result != null && parser.result.size() > 0) {
			hideLoading();
			// items is cleared and refilled in place, so a second call does not duplicate rows.
			items.clear();
			for (PlusModel category : parser.result) {
				items.add(category);
				if (category.result != null) {
					items.addAll(category.result);
				}
				// Built here with type 2 so that onItemClick opens PlusDetailFragment. catid and
				// catTitle carry the category's id and title, which that fragment reads for its
				// request and its title.
				PlusModel more = new PlusModel();
				more.type = 2;
				more.title = "Xem thêm";
				more.catid = category.id;
				more.catTitle = category.title;
				items.add(more);
			}
			// The first call creates the adapter; later calls only refresh it.
			if (listView.getAdapter() == null) {
				adapter = new PlusAdapter(getMainActivity(), items);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void requestCategories() {
		if (!getMainActivity().isNetworkAvailable()) {
			getMainActivity().showNetworkError();
		} else {
			Http http = new Http(getMainActivity(), "api/video/getCategories", PlusModel.class, this);
			http.setShowLog(true);
			http.runRequest();
		}
	}

	public void showLoading() {
		progressView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		progressView.setVisibility(View.GONE);
	}

	public void scrollToCategory(PlusModel category) {
		for (int i = 0; i < items.size(); i++) {
			// Only type 0 rows are matched by id. With no match, the list does not move.
			if (items.get(i).type == 0 && items.get(i).id == category.id) {
				listView.setSelection(i);
				return;
			}
		}
	}

	@Override
	protected void onDataReady(ActionBarController actionBar) {
		super.onDataReady(actionBar);
		getMainActivity().actionBar.showPlusMode();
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
		showLoading();
		showCachedCategories();
		requestCategories();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlusModel item = (PlusModel) parent.getAdapter().getItem(position);
		Bundle args = new Bundle();
		args.putSerializable(PlusFragment.class.getName(), item);
		BaseFragment fragment;
		// Any other type, including 0, ignores the tap.
		if (item.type == 1) {
			fragment = new VideoDetailFragment();
		} else if (item.type == 2) {
			fragment = new PlusDetailFragment();
		} else {
			return;
		}
		fragment.setArguments(args);
		showFragment(fragment, AnimationType.Horizontal, true);
	}

	@Override
	public void onHttpError(HttpCallback.Response response) {
		// A 401 sends the request again. Other errors change nothing and leave any cached rows on
		// screen.
		if (response.code == 401) {
			requestCategories();
		}
	}

	@Override
	public void onHttpSuccess(Object object) {
		if (object instanceof PlusModel) {
			// The reply becomes the new cached PlusModel before it is laid out.
			IManager.getInstance().put(PlusModel.class, object);
			showCachedCategories();
		}
	}
}
