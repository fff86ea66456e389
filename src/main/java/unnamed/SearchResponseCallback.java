/*
 * Handles the result of the keyword search that ActionBarController sends. A success clears the
 * loading state, shows the results in a dialog and closes search mode; some errors retry or show a
 * message.
 */
package unnamed;

import android.widget.Toast;

import com.galvalix.go2.model.SearchParce;

import tylersmith.net.HttpCallback;

/**
 * Class for search request callback
 */
class SearchResponseCallback implements HttpCallback {
    final ActionBarController controller;

    SearchResponseCallback(ActionBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onHttpError(HttpCallback.Response res) {
        // unauthorized: send the request again
        if (res.code == 401) {
            controller.performSearch();
        }

        // make Toast: Khong tim thay video nao
        if (res.code == 0 || res.code == 400) {
            controller.notifyFragmentUp();
            controller.activity.getCurrentFragment().getChildFragment().hideKeyboard();
            Toast.makeText(controller.activity, "Không tìm thấy video nào!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onHttpSuccess(Object res) {
        // Results of any other type are ignored.
        if (res instanceof SearchParce) {
            controller.notifyFragmentUp();
            SearchParce result = (SearchParce) res;
            controller.showSearchResults(result.result);

            // clear search edit
            controller.searchEdit.setText("");
            // Returns the bar to its normal layout after the results dialog has been opened.
            controller.hideSearchBar();
        }
    }
}
