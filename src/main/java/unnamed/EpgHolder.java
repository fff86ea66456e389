/*
 * Looks up the time, title and state views of one programme row once, so EpgAdapter can refill
 * them on each bind without searching the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;

/**
 * Holds the views of one programme row.
 */
class EpgHolder extends IHolder {
    TextView timeText, titleText, stateText;

    EpgHolder(View convertView) {
        super(convertView);
        timeText = (TextView) findViewById(R.id.epg_time);
        titleText = (TextView) findViewById(R.id.epg_title);
        stateText = (TextView) findViewById(R.id.epg_state);
    }
}
