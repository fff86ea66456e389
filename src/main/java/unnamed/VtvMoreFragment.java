/*
 * Shows a grid of other apps. On creation it shows the progress view, draws any list already held
 * in IManager, then asks the server for a fresh list. A successful reply is stored in IManager and
 * drawn through the same showCachedApps path, so cached and fresh data share one display method. A
 * 401 sends the request again, and other errors leave the progress view as it is. Tapping a tile
 * opens the item's link with ACTION_VIEW.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.R;
import com.galvalix.go2.model.VTVMore;

import tylersmith.net.Http;
import tylersmith.net.HttpCallback;

/**
 * The other apps' grid, from api/app/getOtherApps, cached in IManager; a tap opens the app's link.
 */
public class VtvMoreFragment extends BaseFragment implements AdapterView.OnItemClickListener, HttpCallback {
	private GridView gridView;
	private View progressView;

	final void showCachedApps() {
		VTVMore parser = IManager.getInstance().get(VTVMore.class);
		// Progress is hidden only when a non-empty list exists; an empty or missing list keeps the
		// spinner showing.
		if (parser != null && parser.result != null && parser.result.size() > 0) {
			progressView.setVisibility(View.GONE);
			gridView.setAdapter(new VtvMoreAdapter(getMainActivity(), parser.result));
		}
	}

	final void requestApps() {
		// Offline, no request is made, and nothing here retries later.
		if (!getMainActivity().isNetworkAvailable()) {
			getMainActivity().showNetworkError();
		} else {
			Http http = new Http(getMainActivity(), "api/app/getOtherApps", VTVMore.class, this);
			http.setShowLog(true);
			http.runRequest();
		}
	}

	@Override
	protected void onDataReady(ActionBarController actionBar) {
		super.onDataReady(actionBar);
		getMainActivity().actionBar.showBackIcon();
		getMainActivity().actionBar.setTitle("Ứng dụng khác", 2);
		getMainActivity().actionBar.getSwitchIcon().setVisibility(View.GONE);
	}

	@Override
	public int getLayoutId() {
		return R.layout.vtvmore_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		gridView = (GridView) findView(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		progressView = findView(R.id.video_progress);
		progressView.setVisibility(View.VISIBLE);
		showCachedApps();
		// Cached apps show at once, and the request replaces them when it succeeds.
		requestApps();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the grid's own adapter, so the position matches what is drawn.
		VTVMore item = (VTVMore) parent.getAdapter().getItem(position);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
	}

	@Override
	public void onHttpError(HttpCallback.Response response) {
		// Each 401 sends the request again; no count is kept here.
		if (response.code == 401) {
			requestApps();
		}
	}

	@Override
	public void onHttpSuccess(Object object) {
		// Replies of another type are ignored and leave the cache untouched.
		if (object instanceof VTVMore) {
			IManager.getInstance().put(VTVMore.class, object);
			showCachedApps();
		}
	}
}
