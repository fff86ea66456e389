/*
 * Base for dialogs themed with R.style.vpFull that subclasses fill through getLayoutId and the
 * initViews hook. Every such dialog closes on Back or on a touch outside it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.galvalix.go2.R;

public abstract class BaseDialog extends Dialog {
    private Activity activity;

    public BaseDialog(Activity activity) {
        super(activity, R.style.vpFull);

        initViews();

        setContentView(getLayoutId());

        this.activity = activity;

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

    }

    protected void initViews() {

    }

    protected abstract int getLayoutId();
}
