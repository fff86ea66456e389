/*
 * Binds EPGModelParse channels into item_chose_channel rows, showing each display name and, when
 * present, a screenshot sized from the screen width. IAdapter drives the calls: inflateView builds
 * a row, getHolder wraps it in a ChannelHolder, and createView fills that holder for a position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;
import com.galvalix.go2.model.EPGModelParse;

import java.util.List;

public class ChannelAdapter extends IAdapter<EPGModelParse> {
    private int screenWidth;

    private int itemWidth;
    private Context context;

    public ChannelAdapter(Activity activity, List<EPGModelParse> listData, int itemType) {
        super(activity, listData, itemType);

        this.context = activity;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Half the screen width: a 1080-pixel screen gives 1080 * 420 / 840 = 540. Multiplying
        // first keeps integer division from reducing the ratio to zero.
        itemWidth = screenWidth * 420 / 840;
    }

    @Override
    protected void createView(int position, View convertView, ViewGroup parent, IHolder holder) {
        EPGModelParse item = getItem(position);
        ChannelHolder viewHolder = (ChannelHolder) holder;
        // An empty or null name clears whatever text a recycled row already held.
        if (item.display_name != null && !TextUtils.isEmpty(item.display_name)) {
            viewHolder.selectText.setText(item.display_name);
        } else {
            viewHolder.selectText.setText("");
        }
        // Scale type, size and image loading are all applied only when a screenshot URL exists.
        if (item.screenshot != null && !TextUtils.isEmpty(item.screenshot)) {
            viewHolder.channelImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The height is three fifths of the width, so a 540-pixel width gives 540 * 3 / 5 =
            // 324 pixels.
            viewHolder.channelImage.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemWidth*3/5));
            viewHolder.channelImage.configure(false).loadImage(true, item.screenshot);
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.item_chose_channel, parent, false);
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new ChannelHolder(this, convertView);
    }
}
