/*
 * Fills complete_detail_item rows from PlusModel entries with a title, catalog, view count and an
 * image loaded through the app's image loader. Each text view is set to GONE when its value is
 * null or empty and made visible again when a value exists, so a recycled row keeps no stale
 * label. Images are two fifths of the screen wide with a 5:3 shape.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.App;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;

import java.util.List;

public class CompleteDetailAdapter extends IAdapter<PlusModel> {
	
	private Activity activity;
	
	private int screenWidth;

	private List<PlusModel> models;

	private int imageWidth;

	public CompleteDetailAdapter(Activity activity, List<PlusModel> models,
			int viewType) {
		super(activity, models, viewType);
		this.activity = activity;
		this.models = models;
		screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
		// A 1080-pixel screen gives 1080 * 2 / 5 = 432. The image height set in createView is then
		// 432 * 3 / 5 = 259, with integer division dropping the fraction.
		imageWidth = screenWidth * 2/5;
	}

	@Override
	protected void createView(int position, View convertView,
			ViewGroup parent, IHolder holder) {
		final PlusModel item = getItem(position);
		CompleteDetailHolder viewHolder = (CompleteDetailHolder) holder;
		// A null entry returns at once and leaves the row as its last bind left it.
		if (item == null || !(item instanceof PlusModel)) {
			return;
		}
		if(item.getTitle() != null && !TextUtils.isEmpty(item.getTitle())) {
			viewHolder.title.setText(item.getTitle());
			viewHolder.title.setVisibility(View.VISIBLE);
			// The selected state is what lets a TextView with marquee ellipsizing scroll long
			// text.
			viewHolder.title.setSelected(true);
		} else {
			viewHolder.title.setVisibility(View.GONE);
		}
		if(item.getCatalogy() != null && !TextUtils.isEmpty(item.getCatalogy())) {
			viewHolder.catalog.setText(item.getCatalogy());
			viewHolder.catalog.setVisibility(View.VISIBLE);
		}else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		
		// The view count is handled as text, so an empty string hides the view just as null does.
		if (item.getViewedCount() != null && !TextUtils.isEmpty(item.getViewedCount())) {
			viewHolder.viewCount.setText(item.getViewedCount());
			viewHolder.viewCount.setVisibility(View.VISIBLE);
		} else {
			viewHolder.viewCount.setVisibility(View.GONE);
		}
		// With no image URL the row keeps its previous size but drops the previous image.
		if(item.getImage() != null && !TextUtils.isEmpty(item.getImage())) {
			viewHolder.image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth*3/5));
			viewHolder.image.setImageUrl(item.getImage(), App.getInstance().getImageLoader());
		} else {
			viewHolder.image.setImageUrl(null, App.getInstance().getImageLoader());
			viewHolder.image.setImageDrawable(null);
		}
	}

	@Override
	protected IHolder getHolder(View convertView) {
		return new CompleteDetailHolder(this, convertView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.complete_detail_item, parent, false);

	}

}
