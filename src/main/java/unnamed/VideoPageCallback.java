package unnamed;

import android.widget.ListView;

import com.galvalix.go2.model.PlusModel;

import tylersmith.net.HttpCallback;

/**
 * Adds one page of a category's videos to the detail screen's list. A 401 asks again; an empty
 * page leaves loading set, so scrolling stops asking.
 */
class VideoPageCallback implements HttpCallback {
	final VideoDetailFragment owner;
	final int categoryId;

	VideoPageCallback(VideoDetailFragment owner, int categoryId) {
		this.owner = owner;
		this.categoryId = categoryId;
	}

	@Override
	public void onHttpError(HttpCallback.Response response) {
		// A 401 asks for the same category again, and the progress stays shown while it does.
		if (response.code == 401) {
			owner.loadVideosByCategory(categoryId);
		} else {
			owner.hideProgress();
		}
	}

	@Override
	public void onHttpSuccess(Object object) {
		owner.hideProgress();
		PlusModel result = (PlusModel) object;
		if (result != null && result.result != null && result.result.size() > 0) {
			owner.items.addAll(result.result);
			// The first non-empty page creates the adapter over owner.items; later pages only add
			// to that list and notify.
			if (owner.listView.getAdapter() == null) {
				owner.adapter = new PlusDetailAdapter(owner.getMainActivity(), owner.items, ListView.CHOICE_MODE_SINGLE);
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.notifyDataSetChanged();
			}
			// Only a non-empty page moves the page on and clears loading.
			owner.page++;
			owner.loading = false;
		}
	}
}
