/*
 * Looks up the date, day and background views of one date row. It sizes the row itself to a
 * wrapped width and the adapter's itemHeight, using the horizontal list's own LayoutParams type
 * because rows live in that list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;

import it.sephiroth.android.library.widget.AbsHListView;

class DateHolder extends IHolder {
    final DateAdapter adapter;

    TextView dateText, dayText;
    LinearLayout container;

    public DateHolder(final DateAdapter adapter, View convertView) {
        super(convertView);
        this.adapter = adapter;

        dateText = (TextView) findViewById(R.id.date);
        dayText = (TextView) findViewById(R.id.day);
        container = (LinearLayout) findViewById(R.id.date_item_bg);
        convertView.setLayoutParams(new AbsHListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, adapter.itemHeight));

    }
}
