/*
 * Caches the image, title, catalog and view-count views of one plus_detail_item row for
 * PlusDetailAdapter. The title is found by R.id.title, while the other three ids match those used
 * in CompleteDetailHolder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;
import com.galvalix.go2.utils.FeedImageView;

class PlusDetailHolder extends IHolder{
	final PlusDetailAdapter adapter;
	FeedImageView image;
	TextView title;
	TextView catalog;
	TextView viewCount;
	
	public PlusDetailHolder(final PlusDetailAdapter adapter, View convertView) {
		super(convertView);
		this.adapter = adapter;
		image = (FeedImageView) convertView.findViewById(R.id.imv_detail);
		title = (TextView) convertView.findViewById(R.id.title);
		catalog = (TextView)convertView.findViewById(R.id.detail_catalog);
		viewCount = (TextView)convertView.findViewById(R.id.detail_count);
	}
}
