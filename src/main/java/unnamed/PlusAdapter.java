/*
 * BaseAdapter over PlusModel entries that picks a row layout from each model's type:
 * plus_group_item for 0, plus_detail_item for 1 and plus_more_item for any other value. Rows are
 * recycled through a PlusHolder stored as the view tag. Holder fields for views a layout lacks are
 * checked for null before use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galvalix.go2.App;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;

import java.util.List;

public class PlusAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater;

	private List<PlusModel> models;
	private int screenWidth;
	private int imageWidth;

	public PlusAdapter(Activity activity, List<PlusModel> models) {
		this.activity = activity;
		this.models = models;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		imageWidth = screenWidth * 2/5;
	}

	public PlusModel getModel(int position) {
		return models.get(position);
	}

	@Override
	public int getCount() {
		return this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, since the list expects view types from 0
		// up to this count minus one when it recycles rows.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return getModel(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlusModel item = getModel(position);
		PlusHolder holder;
		int type = getItemViewType(position);
		// A recycled convertView already has this position's layout, because the list reuses only
		// views of the same view type.
		if (convertView == null) {
			if (type == 0) {
				convertView = inflater.inflate(R.layout.plus_group_item,
						parent, false);
			} else if (type == 1) {
				convertView = inflater.inflate(R.layout.plus_detail_item,
						parent, false);
			} else {
				convertView = inflater.inflate(R.layout.plus_more_item, parent,
						false);
			}
			holder = new PlusHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PlusHolder) convertView.getTag();
		}
		holder.title.setText(item.getTitle());
		holder.title.setSelected(true);
		if (holder.image != null) {
			// The size is reset on every bind. On a 1080-pixel screen imageWidth is 432, so the
			// image is 432 by 259 pixels.
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth*3/5));
			if (!TextUtils.isEmpty(item.getImage())) {
				holder.image.setImageUrl(item.getImage(), App.getInstance().getImageLoader());
			} else {
				holder.image.setImageUrl(null, App.getInstance().getImageLoader());
				holder.image.setImageDrawable(null);
			}
		}
		if (holder.viewCount != null) {
			holder.viewCount.setText(String.valueOf(item.getViewedCount()));
		}
		if (holder.catalog != null) {
			holder.catalog.setText(item.catalog);
		}
		return convertView;
	}
	
	
}
