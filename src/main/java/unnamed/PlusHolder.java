package unnamed;

import android.view.View;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;
import com.galvalix.go2.utils.FeedImageView;

/**
 * Holds the views of one row of any of the three row layouts.
 */
class PlusHolder extends IHolder{
	final PlusAdapter adapter;
//	title of the item
	TextView title;
//	item image, not present in every layout
	FeedImageView image;
//	view count, not present in every layout
	TextView viewCount;
	
//	catalog, not present in every layout
	TextView catalog;

	/**
	 * Views missing from the inflated layout stay null, and the adapter checks for that.
	 */
	public PlusHolder(final PlusAdapter adapter, View convertView) {
		super(convertView);
		this.adapter = adapter;
		title = (TextView) findViewById(R.id.title);
		image = (FeedImageView) findViewById(R.id.imv_detail);
		viewCount = (TextView) findViewById(R.id.detail_count);
		catalog = (TextView) findViewById(R.id.detail_catalog);

	}
}
