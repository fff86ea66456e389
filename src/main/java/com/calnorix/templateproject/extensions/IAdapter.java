/*
 * Base list adapter over a List<T> that leaves row inflation, holder creation and binding to
 * subclasses and reuses recycled rows through a holder kept in each view's tag. A BaseModel item
 * with isLastView set gets a separate bottom layout and view type 1, so the ListView never
 * recycles it into a normal row. getView also tags each row with its position and reports the
 * active position to a MenuListener. setCheckedItem flips checked flags according to the choice
 * mode and then refreshes the list.
 */
package com.calnorix.templateproject.extensions;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import com.calnorix.templateproject.R;
import com.calnorix.templateproject.adapter.MenuListener;

import java.util.List;

public abstract class IAdapter<T> extends BaseAdapter implements Filterable {

	/**
	 * The inflater comes from the activity, so activity must be non-null here.
	 */
	public IAdapter(Activity activity, List<T> list, int listViewType) {
		setListData(list);
		this.activity = activity;
		setListViewType(listViewType);
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected abstract void createView(int position, View convertView, ViewGroup parent, IHolder holder);

	/**
	 * Does nothing by default; getView calls it after createView only when showBottomView is set.
	 */
	protected void createViewBottom(int position, View convertView, ViewGroup parent, IHolder holder) {

	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public int getCount() {
		return getListData().size();
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	protected abstract IHolder getHolder(View v);

	@Override
	public T getItem(int position) {
		return getListData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids move whenever the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		T item = getItem(position);
		// Example: a BaseModel with isLastView true gives 1; a plain item or a BaseModel without
		// it gives 0. This must stay in line with getViewTypeCount returning 2.
		return item instanceof BaseModel && ((BaseModel) item).isLastView ? 1 : 0;
	}

	public List<T> getListData() {
		return list;
	}

	public int getListViewType() {
		return listViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		IHolder holder = null;
		T item = getItem(position);
		// A recycled view skips inflation; its view type keeps normal rows and bottom rows apart.
		if (convertView == null) {
			if (item instanceof BaseModel) {
				BaseModel model = (BaseModel) item;

				if (!model.isLastView) {
					view = inflateView(layoutInflater, parent);
				} else {
					// The default inflateViewBottom returns null, so a subclass whose items set
					// isLastView must override it.
					view = inflateViewBottom(layoutInflater);
				}

			} else {
				view = inflateView(layoutInflater, parent);
			}
			// The holder goes in the default tag, and a recycled view reads it back below.
			holder = getHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (IHolder) view.getTag();
		}
		createView(position, view, parent, holder);
		if (isShowBottomView()) {
			createViewBottom(position, view, parent, holder);
		}
		// The position uses a keyed tag, so it does not overwrite the holder tag.
		view.setTag(R.id.mdActiveViewPosition, position);
		// With the default of -1 this never matches; after setActivePosition, a listener must
		// already be set.
		if (position == mActivePosition) {
			mListener.onActiveViewChanged(view);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	protected abstract View inflateView(LayoutInflater inflater, ViewGroup parent);

	protected View inflateViewBottom(LayoutInflater inflater) {
		return null;
	}

	public boolean isShowBottomView() {
		return showBottomView;
	}

	public void setActivePosition(int activePosition) {
		mActivePosition = activePosition;
	}

	public void setActivity(Activity a) {
		this.activity = a;
	}

	public void setCheckedItem(T item) {
		// Items that are not BaseModel are ignored and the list is not refreshed.
		if (item instanceof BaseModel && getListData() != null) {
			for (int i = 0; i < getListData().size(); i++) {
				BaseModel _baseModel = (BaseModel) getListData().get(i);
				// Single mode example: A is checked and setCheckedItem(B) is called, so A becomes
				// false and B true; calling it with B again leaves nothing checked. In other modes
				// only the matching item flips.
				if (getListViewType() == ListView.CHOICE_MODE_SINGLE) {
					if (_baseModel.equals(item)) {
						_baseModel.setChecked(!_baseModel.isChecked());
					} else {
						_baseModel.setChecked(false);
					}
				} else {
					if (_baseModel.equals(item)) {
						_baseModel.setChecked(!_baseModel.isChecked());
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	public void setListData(List<T> list) {
		this.list = list;
	}

	public void setListViewType(int listViewType) {
		this.listViewType = listViewType;
	}

	public void setListener(MenuListener listener) {
		mListener = listener;
	}

	public void setShowBottomView(boolean showBottomView) {
		this.showBottomView = showBottomView;
	}

	private Activity activity;

	private MenuListener mListener;

	/**
	 * -1 means no active row.
	 */
	private int mActivePosition = -1;

	private List<T> list;

	private LayoutInflater layoutInflater;

	private boolean showBottomView;

	private int listViewType;
}
