package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvalix.go2.R;

/**
 * Class for Custom Try again Dialog
 */
public class TryAgainDialog extends android.support.v7.app.AlertDialog {
    /** singleton instance **/
    private static TryAgainDialog instance;

    /** context **/
    private Activity activity;

    /** message **/
    private String message;

    /** action when click try again **/
    TryAgainAction action;

    /**
     * constructor
     *
     * @param context Context
     */
    protected TryAgainDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * static for singleton
     *
     * @param ctx Context
     */
    public static TryAgainDialog getInstance(Activity ctx) {
        // Later calls with a different activity still get the dialog bound to the first one.
        if (instance == null) {
            instance = new TryAgainDialog(ctx);
        }

        return instance;
    }

    /**
     * reset singleton instance
     */
    public static void reset() {
        // Clear this when the owning activity goes away so the next call builds a new dialog.
        instance = null;
    }

    /**
     * chain function set reason message
     *
     * @param message reason
     * @return singleton instance
     */
    public TryAgainDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * chain function for TryAgain action
     *
     * @param action to be performed
     * @return singleton instance of TryAgainDialog
     */
    public TryAgainDialog setAction(TryAgainAction action) {
        this.action = action;
        // This returns the static instance, which may not be this object after a reset.
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags change the owning activity's window, not just the dialog.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // transparent background for the activity window
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_try_custom);
        ((TextView) findViewById(R.id.content)).setText(message);
        // The dialog cannot be cancelled, so the try again button is the only way out.
        setCancelable(false);
        findViewById(R.id.try_again).setOnClickListener(new TryAgainClickListener(this));
    }
}
