/*
 * Shows VTVMore images in vtvmore_item rows, loading each item.image through Universal Image
 * Loader with memory and disk caching, EXIF orientation and RGB_565 bitmaps. The adapter is its
 * own BitmapDisplayer, so each loaded bitmap comes back to display. display scales the bitmap to a
 * square before setting it on the row's image view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.App;
import com.galvalix.go2.R;
import com.galvalix.go2.model.VTVMore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.List;

public class VtvMoreAdapter extends IAdapter<VTVMore> implements
        BitmapDisplayer {
    private DisplayImageOptions displayOptions;
    private Context context;

    int imageSize;

    public VtvMoreAdapter(Activity activity, List<VTVMore> listData) {
        super(activity, listData, 1);
        this.context = activity;
        // RGB_565 takes two bytes per pixel instead of four, halving bitmap memory but dropping
        // alpha.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(this).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    protected void createView(int position, View convertView,
                              ViewGroup parent, IHolder holder) {
        VTVMore item = getItem(position);
        VtvMoreHolder viewHolder = (VtvMoreHolder) holder;

        ImageLoader.getInstance().displayImage(item.image,
                viewHolder.image, displayOptions);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.vtvmore_item, parent, false);
    }

    @Override
    protected IHolder getHolder(View convertView) {
        return new VtvMoreHolder(this, convertView);
    }

    @Override
    public void display(Bitmap loadedImage, ImageAware customView,
                            LoadedFrom loadedFrom) {
        // A null bitmap leaves the view unchanged.
        if (loadedImage != null) {
            if (App.getInstance().isTablet()) {
                // The square side is a share of the screen width: a 1440-pixel tablet gives 1440 *
                // 220 / 720 = 440, while a 1080-pixel phone in the other branch gives 1080 * 220 /
                // 480 = 495.
                imageSize = context.getResources().getDisplayMetrics().widthPixels * 220 / 720;
            } else {
                imageSize = context.getResources().getDisplayMetrics().widthPixels * 220 / 480;
            }
            // Stretches to a square without keeping the aspect ratio, and filter set to false
            // means no smoothing while scaling.
            customView.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, imageSize, imageSize, false));
        }
    }
}
