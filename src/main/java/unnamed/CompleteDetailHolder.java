/*
 * Caches the image, title, catalog and view-count views of one complete_detail_item row, each
 * found by id in the row view. CompleteDetailAdapter.createView fills these fields on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;
import com.galvalix.go2.utils.FeedImageView;

class CompleteDetailHolder extends IHolder{
	final CompleteDetailAdapter adapter;
	FeedImageView image;
	TextView title;
	TextView catalog;
	TextView viewCount;
	
	public CompleteDetailHolder(final CompleteDetailAdapter adapter, View convertView) {
		super(convertView);
		this.adapter = adapter;
		image = (FeedImageView) convertView.findViewById(R.id.imv_detail);
		title = (TextView) convertView.findViewById(R.id.detail_title);
		catalog = (TextView)convertView.findViewById(R.id.detail_catalog);
		viewCount = (TextView)convertView.findViewById(R.id.detail_count);
	}
}
