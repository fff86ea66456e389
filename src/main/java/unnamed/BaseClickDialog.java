/*
 * Base for full-screen-styled dialogs whose content layout comes from getLayoutId during
 * construction; a click passed to onClick closes the dialog first and then goes to an optional
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galvalix.go2.R;

abstract public class BaseClickDialog extends Dialog implements android.view.View.OnClickListener {

    private Activity activity;
    private View.OnClickListener clickListener;

    public BaseClickDialog(Activity activity) {
        super(activity, R.style.vpFull);
        // getLayoutId is called inside this constructor, before subclass fields are set, so
        // implementations must return a constant.
        setContentView(this.getLayoutId());
        this.activity = activity;
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        this.dismiss();
        if (getClickListener() != null) {
            getClickListener().onClick(v);
        }
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    abstract protected int getLayoutId();

}
