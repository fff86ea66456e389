/*
 * Caches the image view of one vtvmore_item row and its enclosing layout, looked up by id once.
 * VtvMoreAdapter passes the image view to the image loader.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;

class VtvMoreHolder extends IHolder {
    final VtvMoreAdapter adapter;
    View imageLayout;
    ImageView image;

    public VtvMoreHolder(VtvMoreAdapter adapter, View convertView) {
        super(convertView);
        this.adapter = adapter;
        image = (ImageView) findViewById(R.id.load_image);
        imageLayout = findViewById(R.id.layout_image);
    }
}
