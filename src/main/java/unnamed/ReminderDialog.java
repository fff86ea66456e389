/*
 * Two-button dialog with a settable title and an ok label. Clicks close the dialog through
 * BaseClickDialog and are then passed to the listener given at construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvalix.go2.R;

public class ReminderDialog extends BaseClickDialog {
    private final Button okButton;
    private final Button noButton;

    private TextView titleView;

    private View.OnClickListener listener;

    public ReminderDialog(Activity activity, View.OnClickListener listener) {
        // The super constructor sets the layout, so the views below can be found right after it.
        super(activity);
        this.listener = listener;
        okButton = (Button) findViewById(R.id.btn_ok);
        noButton = (Button) findViewById(R.id.btn_no);

        okButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        this.titleView = (TextView) findViewById(R.id.title);

    }

    /**
     * An id of 0 keeps the button's current id; any other id replaces it, so the listener sees the
     * new id when the button is clicked.
     */
    public void setOkButton(int id, String strTitle) {
        if (id != 0) {
            okButton.setId(id);
            okButton.setOnClickListener(this);
        }
        okButton.setText(strTitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reminder_layout;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog and calls the base listener, if any, before this dialog's own
        // listener.
        super.onClick(v);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
