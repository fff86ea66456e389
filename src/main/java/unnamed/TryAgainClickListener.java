/*
 * Runs the dialog's retry action when clicked, ignoring any exception it throws, and then closes
 * the dialog.
 */
package unnamed;

import android.view.View;

class TryAgainClickListener implements View.OnClickListener {
    final TryAgainDialog dialog;

    TryAgainClickListener(TryAgainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            dialog.action.execute();
        } catch (Exception e) {
            // errors from the action are ignored
        }

        // Reached even when the action fails, so the dialog always closes after a click.
        dialog.dismiss();
    }
}
