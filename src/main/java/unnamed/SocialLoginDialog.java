/*
 * Dialog offering two sign-in buttons. A click closes the dialog and passes the pressed view to
 * the given listener, which tells the buttons apart by id.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.galvalix.go2.R;

public class SocialLoginDialog extends BaseClickDialog {
    private final Button facebookButton;
    private final Button googleButton;
    private View.OnClickListener listener;

    public SocialLoginDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.listener = listener;
        facebookButton = (Button) findViewById(R.id.facebook);
        googleButton = (Button) findViewById(R.id.google);
        // Both buttons route to this dialog's onClick rather than straight to the listener.
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_dialog_layout;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog and calls the base listener, if any, before the listener given here.
        super.onClick(v);
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
