/*
 * Starts a search when the keyboard's search action is used in the action bar's text field.
 */
package unnamed;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Class for detect search editor action
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ActionBarController controller;

    SearchEditorActionListener(ActionBarController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Log.i("ActionBarController", "onEditorAction (line 79): ----->" +
                    "search " +
                    "click ");
            controller.performSearch();
            handled = true;
        }
        return handled;
    }
}
