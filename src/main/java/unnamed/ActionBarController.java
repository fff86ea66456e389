/*
 * Drives the app's custom action bar: it finds its child views inside one bar view, switches
 * between a normal title layout and a search layout, and opens two list dialogs. Pressing the
 * keyboard's search key reaches performSearch through SearchEditorActionListener. performSearch
 * puts the current child fragment into a loading state and sends a keyword request;
 * SearchResponseCallback then clears that state and opens SearchResultDialog. Picking a result in
 * onItemClick requests that video's details through VideoDetailsCallback, while picking from the
 * plus dialog scrolls the current PlusFragment instead. searchMode and fragmentState record which
 * layout and which title view are current, so later calls can restore them.
 */
package unnamed;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.App;
import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;
import com.galvalix.go2.model.ResultModel;
import com.galvalix.go2.model.SearchParce;

import java.util.ArrayList;
import java.util.List;

import tylersmith.net.Http;

/**
 * Controller for the action bar, its search field and its dialogs
 */
public class ActionBarController implements View.OnClickListener, AdapterView
        .OnItemClickListener {
    /**
     * Package-visible so the search and detail callbacks can reach the activity, its network check
     * and its current fragment.
     */
    MainActivity activity;
    /**
     * Root of the bar; every lookup in findViewById below is scoped to it, so ids from elsewhere
     * in the activity are not found.
     */
    private View actionBarView;
    private ImageView drawerIcon, switchIcon, logoIcon, tabletIcon;
    private TextView titleText, plusText;
    /**
     * Supplied by the activity; the drawer and logo icons both forward to it, while the plus text
     * and exit button go to this controller's onClick.
     */
    private View.OnClickListener drawerClickListener;
    private Button exitButton;
    private View normalContainer;
    private View searchContainer;
    /**
     * Package-visible so SearchResponseCallback can clear it after a successful search.
     */
    EditText searchEdit;
    /**
     * Replaced by a new dialog for every result set in showSearchResults; onItemClick checks it
     * first.
     */
    public SearchResultDialog searchDialog;
    /**
     * Built on the first showPlusDialog call and reused after that.
     */
    public PlusListDialog plusDialog;

    /**
     * True while the search container is shown; toggleSearch uses it to decide which way to
     * switch.
     */
    public boolean searchMode = false;
    /**
     * 1 means the title text is shown and 2 means the plus text is shown; refreshTitleMode
     * reapplies whichever of these showRemoteIcon, showBackIcon or showPlusMode set last.
     */
    private int fragmentState = 1;

    public ActionBarController(MainActivity activity, View.OnClickListener defaultListener) {
        this.activity = activity;
        actionBarView = activity.findViewById(R.id.actionbar_controller);
        drawerClickListener = defaultListener;
        // Must run after actionBarView is assigned, because every lookup goes through it.
        initViews();
    }

    private void initViews() {
        logoIcon = (ImageView) findViewById(R.id.ab_logo);
        drawerIcon = (ImageView) findViewById(R.id.ab_drawer);
        switchIcon = (ImageView) findViewById(R.id.ab_switch);
        tabletIcon = (ImageView) findViewById(R.id.ab_tablet);
        exitButton = (Button) findViewById(R.id.ab_exit);
        titleText = (TextView) findViewById(R.id.ab_title);
        // Focus goes to the title rather than to the search field when the bar is built.
        titleText.requestFocus();
        plusText = (TextView) findViewById(R.id.ab_plus);

        // edit default
        searchEdit = (EditText) findViewById(R.id.ab_text_search);
        int imeOptions = searchEdit.getImeOptions();
        // Adds to whatever the layout already set, so the keyboard offers a search action key and
        // does not switch to its full-screen extract editor.
        imeOptions |= EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI |
                EditorInfo.IME_FLAG_NO_FULLSCREEN;
        searchEdit.setImeOptions(imeOptions);

        // set listener for action button
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        // The drawer and logo icons share the activity's listener, so both open the same thing.
        drawerIcon.setOnClickListener(drawerClickListener);
        plusText.setOnClickListener(this);
        logoIcon.setOnClickListener(drawerClickListener);

        normalContainer = findViewById(R.id.ab_normal_fc);
        searchContainer = findViewById(R.id.ab_search_fc);
        exitButton.setOnClickListener(this);
    }

    public View findViewById(int resId) {
        return actionBarView.findViewById(resId);
    }

    public ImageView getTabletIcon() {
        return tabletIcon;
    }

    /**
     * Mode 1 puts a fixed label before the title and mode 2 uses the title as given; any other
     * mode, for example setTitle("News", 3), leaves the text unchanged.
     */
    public void setTitle(String title, int mode) {
        if (mode == 1) {
            titleText.setText("Tr\u1ef1c ti\u1ebfp " + title);
        } else if (mode == 2) {
            titleText.setText(title);
        }
    }

    /**
     * The plus text is not included, so it stays clickable while the other buttons are disabled.
     */
    public void setButtonsEnabled(boolean enabled) {
        logoIcon.setEnabled(enabled);
        drawerIcon.setEnabled(enabled);
        switchIcon.setEnabled(enabled);
        tabletIcon.setEnabled(enabled);
        exitButton.setEnabled(enabled);
    }

    public ImageView getDrawerIcon() {
        return drawerIcon;
    }

    public ImageView getSwitchIcon() {
        return switchIcon;
    }

    public ImageView getLogoIcon() {
        return logoIcon;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Differs from showBackIcon only in the switch icon drawable; both return the bar to title
     * mode.
     */
    public void showRemoteIcon() {
        fragmentState = 1;
        titleText.setVisibility(View.VISIBLE);
        plusText.setVisibility(View.GONE);
        switchIcon.setImageResource(R.drawable.remote_selector);
    }

    public void showBackIcon() {
        fragmentState = 1;
        titleText.setVisibility(View.VISIBLE);
        plusText.setVisibility(View.GONE);
        switchIcon.setImageResource(R.drawable.back_selector);
    }

    /**
     * Leaves the switch icon as it is and only swaps which title view is visible.
     */
    public void showPlusMode() {
        fragmentState = 2;
        titleText.setVisibility(View.GONE);
        plusText.setVisibility(View.VISIBLE);
    }

    public void refreshTitleMode() {
        if (fragmentState == 1) {
            titleText.setVisibility(View.VISIBLE);
            plusText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.GONE);
            plusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the logo into the menu button and hides the drawer icon, then restores the title view
     * recorded in fragmentState.
     */
    public void showMenuIcon() {
        logoIcon.setEnabled(true);
        logoIcon.setImageResource(R.drawable.icon_ab_menu_focus);
        drawerIcon.setVisibility(View.GONE);
        switchIcon.setVisibility(View.VISIBLE);
        refreshTitleMode();
    }

    /**
     * The exit button replaces the logo and switch icon as the way out of search mode.
     */
    public void showSearchBar() {
        searchMode = true;
        normalContainer.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);
        switchIcon.setVisibility(View.GONE);
        logoIcon.setVisibility(View.GONE);
    }

    public void hideSearchBar() {
        searchMode = false;
        // Clearing the field here means the next search always starts empty.
        searchEdit.setText("");
        normalContainer.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);
        switchIcon.setVisibility(View.VISIBLE);
        // On tablets the logo stays hidden after leaving search mode.
        if (!App.getInstance().isTablet()) {
            logoIcon.setVisibility(View.VISIBLE);
        }
    }

    public void toggleSearch() {
        if (!searchMode) {
            showSearchBar();
        } else {
            hideSearchBar();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the plus text and the exit button register this controller, so other ids fall
        // through unhandled.
        switch (v.getId()) {
            case R.id.ab_plus: {
                showPlusDialog();
                break;
            }

            case R.id.ab_exit: {
                toggleSearch();
                break;
            }
        }
    }

    private void showPlusDialog() {
        // The model list is copied from the stored PlusModel only once; later changes to the
        // stored model do not reach the reused dialog, and with no stored results the dialog opens
        // empty.
        if (plusDialog == null) {
            List<PlusModel> models = new ArrayList<>();
            PlusModel plusModel = IManager.getInstance().get(PlusModel.class);
            if (plusModel != null && plusModel.result != null && plusModel.result.size() > 0) {
                for (int i = 0; i < plusModel.result.size(); i++) {
                    models.add(plusModel.result.get(i));
                }
            }
            // This controller is passed as the item listener, so picks arrive in onItemClick.
            plusDialog = new PlusListDialog(activity, this, models);
            Window window = plusDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.7F;
            plusDialog.getWindow().setAttributes(wlp);
            // Pins the dialog to the top-left corner at full width, with its height following the
            // content.
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            wlp.x = 0;
            wlp.y = 0;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.alpha = 0.7F;
        }
        plusDialog.show();
    }

    /**
     * perform search action
     */
    final void performSearch() {
        // When offline, an error is shown and the keyboard hidden; no request is sent and no
        // loading state is set, so there is nothing for notifyFragmentUp to clear.
        if (!activity.isNetworkAvailable()) {
            activity.showNetworkError();
            activity.getCurrentFragment().getChildFragment().hideKeyboard();
            return;
        }

        // Sets the loading state before the request; the search callback clears it through
        // notifyFragmentUp.
        resetFragment();

        // The field text is sent unchanged as the keyword parameter, including an empty string.
        String searchKey = searchEdit.getText().toString();
        Http httpReq = new Http(activity,
                "api/video/searchVideos",
                SearchParce.class,
                new SearchResponseCallback(this));
        httpReq.setShowLog(true);
        httpReq.addParam("keyword", searchKey);
        httpReq.runRequest();
    }

    /**
     * show the loading state on the current fragment
     */
    private void resetFragment() {
        // Only these three fragment types show a loading indicator; for any other child fragment
        // nothing is shown. notifyFragmentUp undoes each case.
        if (activity.getCurrentFragment().getChildFragment() instanceof VideoDetailFragment) {
            ((VideoDetailFragment) activity.getCurrentFragment().getChildFragment())
                    .showProgress();
        } else if (activity.getCurrentFragment().getChildFragment() instanceof PlusFragment) {
            ((PlusFragment) activity.getCurrentFragment().getChildFragment()).showLoading();
        } else if (activity.getCurrentFragment().getChildFragment() instanceof PlusDetailFragment) {
            ((PlusDetailFragment) activity.getCurrentFragment().getChildFragment()).showLoading();
        }
    }

    /**
     * show search result on popup dialog
     *
     * @param result result as model
     */
    void showSearchResults(List<PlusModel> result) {
        // A new dialog is built for every result set and replaces the earlier reference.
        searchDialog = new SearchResultDialog(activity, this, result);
        Window window = searchDialog.getWindow();
        WindowManager.LayoutParams wlp = window
                .getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        wlp.x = 0;
        wlp.y = 0;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        searchDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked model is read from the adapter of whichever list was clicked, so the same
        // handler serves both dialogs.
        PlusModel model = (PlusModel) parent.getAdapter().getItem(position);
        // The showing dialog decides what a pick means: a search result loads its details, and a
        // plus entry scrolls to its category.
        if (searchDialog != null && searchDialog.isShowing()) {
            searchDialog.dismiss();
            loadVideoDetails(model);
        } else if (plusDialog != null && plusDialog.isShowing()) {
            Log.i("ActionBarController", "onItemClick (line 347): -----> ");
            plusDialog.dismiss();
            PlusFragment plusFragment = (PlusFragment) activity.getCurrentFragment().getChildFragment();
            plusFragment.scrollToCategory(model);
        }
    }

    /**
     * Requests details by model.id; the model goes to the callback so a retry can resend the same
     * request.
     */
    void loadVideoDetails(PlusModel model) {
        Log.i("ActionBarController", "getVideoDetails (line 311): -----> " + model.id);
        // make video detail request
        Http httpReq = new Http(activity, "api/video/getVideoDetail",
                ResultModel.class,
                new VideoDetailsCallback(this, model));
        httpReq.setShowLog(true);
        httpReq.addParam("video_id", String.valueOf(model.id));
        httpReq.runRequest();
    }

    /**
     * Counterpart of resetFragment: it hides the progress or loading view on the same three
     * fragment types.
     */
    final void notifyFragmentUp() {
        if (activity.getCurrentFragment().getChildFragment() instanceof VideoDetailFragment) {
            ((VideoDetailFragment) activity.getCurrentFragment().getChildFragment()).hideProgress();
        } else if (activity.getCurrentFragment().getChildFragment() instanceof PlusFragment) {
            ((PlusFragment) activity.getCurrentFragment().getChildFragment()).hideLoading();
        } else if (activity.getCurrentFragment().getChildFragment() instanceof PlusDetailFragment) {
            ((PlusDetailFragment) activity.getCurrentFragment().getChildFragment()).hideLoading();
        }
    }
}
