/*
 * Rating prompt with three buttons. Each button routes to this dialog's onClick, which closes the
 * dialog and passes the view to an optional listener, so the caller tells the choices apart by
 * view id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galvalix.go2.R;

/**
 * Dialog asking the user to rate the app
 */
public class RateDialog extends Dialog implements android.view.View.OnClickListener {

    private View.OnClickListener listener;

    public RateDialog(Context context) {
        super(context, R.style.vpFull);
        setContentView(R.layout.dialog_rate);

        // All three buttons use this dialog as their listener, so one handler covers them.
        Button btn = (Button) findViewById(R.id.button_rateus);
        btn.setOnClickListener(this);
        btn = (Button) findViewById(R.id.button_remind);
        btn.setOnClickListener(this);

        btn = (Button) findViewById(R.id.button_nothank);
        btn.setOnClickListener(this);


        setCanceledOnTouchOutside(true);
    }

    /**
     * With no listener set, a click only closes the dialog.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the listener runs after the dialog is already dismissed.
        this.dismiss();
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }
}
