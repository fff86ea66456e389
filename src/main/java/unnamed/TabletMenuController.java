/*
 * Wires the tablet side menu: it finds a radio group of five buttons inside the activity's tablet
 * view and hands checked changes to the activity's listener. The live button starts checked, and
 * show makes the menu visible.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;

public class TabletMenuController {
    private MainActivity activity;
    private View tabletView;
    private RadioGroup radioGroup;
    private RadioButton liveButton, plusButton, alarmButton, helpButton, otherButton;
    private RadioGroup.OnCheckedChangeListener checkedListener;

    public TabletMenuController(MainActivity activity, RadioGroup.OnCheckedChangeListener
            checkedListener) {
        this.activity = activity;
        // All button lookups below are scoped to this view.
        tabletView = this.activity.findViewById(R.id.tablet);
        this.checkedListener = checkedListener;
        bindViews();
    }

    private void bindViews() {
        radioGroup = (RadioGroup) tabletView.findViewById(R.id.RGMain);
        liveButton = (RadioButton) tabletView.findViewById(R.id.live);
        plusButton = (RadioButton) tabletView.findViewById(R.id.plus);
        alarmButton = (RadioButton) tabletView.findViewById(R.id.alarm);
        helpButton = (RadioButton) tabletView.findViewById(R.id.help);
        otherButton = (RadioButton) tabletView.findViewById(R.id.other);

        // The listener is attached before the live button is checked, so it also receives that
        // first check.
        radioGroup.setOnCheckedChangeListener(checkedListener);

        liveButton.setChecked(true);
    }

    public RadioButton getLiveButton() {
        return liveButton;
    }

    /**
     * Only makes the menu visible; nothing here hides it again.
     */
    public void show() {
        tabletView.setVisibility(View.VISIBLE);
    }
}
