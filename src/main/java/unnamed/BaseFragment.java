/*
 * Base for fragments hosted in MainActivity pages. It inflates the layout from getLayoutId, passes
 * the activity's header controller to onDataReady, and swaps further fragments into the current
 * PageContainerFragment's child container. Configuration is saved once the activity is created.
 * When the view is torn down, the keyboard is hidden and onViewClosed runs unless the activity is
 * finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.fragmentbase.AnimationType;
import com.calnorix.templateproject.fragmentbase.NestedApplication;
import com.google.gson.Gson;
import com.galvalix.go2.MainActivity;
import com.galvalix.go2.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach only when the context is an Activity, so it stays null for any other
     * context.
     */
    protected Activity activity;
    /**
     * Set by onCreateView, so it is null until then and findView must not be called earlier.
     */
    protected View rootView;
    /**
     * Not read anywhere.
     */
    private int counter = 0;

    public abstract int getLayoutId();

    /**
     * Runs from onCreateView after rootView is assigned, so an onDataReady override can already
     * use findView.
     */
    protected void initData() {
        onDataReady(getMainActivity().getHeaderView());
    }

    protected void onDataReady(ActionBarController ab) {

    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    protected void onViewClosed() {
    }

    protected void saveConfig() {
        IManager.getInstance().save(NestedApplication.configManager, new Gson());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Puts the host activity's window into fullscreen each time one of these fragments is
        // created.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentActivity) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        saveConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        initData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        hideKeyboard();

        // Runs onViewClosed only while the app stays up, for example after showFragment replaces
        // this fragment; a finishing or detached activity skips it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            onViewClosed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public void handleIntent(Context context, Intent intent) {

    }

    /**
     * Replaces whatever sits in the current page's child container with frag, tagged with its
     * class name. With isBack true, the same name labels the back-stack entry, so Back restores
     * the previous fragment using the pop half of the animation set.
     */
    public void showFragment(BaseFragment frag, AnimationType mType, boolean isBack) {
        PageContainerFragment parent = getMainActivity().getCurrentFragment();
        FragmentManager fm = parent.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Horizontal and Vertical each choose an enter, exit, popEnter and popExit set; any other
        // type, null included, commits with no custom animations.
        if (mType == AnimationType.Horizontal)
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
        else if (mType == AnimationType.Vertical)
            ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top,
                    R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);

        String cName = frag.getClass().getName();
        ft.replace(parent.getContainerId(), frag, cName);

        if (isBack)
            ft.addToBackStack(cName);

        ft.commit();
    }

    /**
     * Any host other than MainActivity makes this cast throw.
     */
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (getActivity().getCurrentFocus() != null) {
            mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
