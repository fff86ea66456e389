/*
 * Holds the three views of one channel row, each looked up once by id when the row is created.
 * ChannelAdapter.createView can then fill them without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;
import com.galvalix.go2.utils.FeedImageView;

class ChannelHolder extends IHolder {
	final ChannelAdapter adapter;
//	the channel image
	FeedImageView channelImage;
//	the selection image
	ImageView selectImage;
//	name of this channel
	TextView selectText;

	public ChannelHolder(ChannelAdapter adpater, View convertView) {
		super(convertView);
		this.adapter = adpater;
		channelImage = (FeedImageView) findViewById(R.id.imv_channel);
		selectImage = (ImageView) findViewById(R.id.imv_select);
		selectText = (TextView) findViewById(R.id.tv_select);
	}
}
