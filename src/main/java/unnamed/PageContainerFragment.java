/*
 * Page shell that inflates layout_page_v2 and hosts one BaseFragment in its child container,
 * created by the subclass through createChildFragment and given this page's arguments. While
 * hasChildMenu is true, options menu creation and item selection are forwarded to that child;
 * activity results are forwarded too. Each pause stores the page's saved state in
 * NestedApplication under the subclass's class name. BaseFragment.showFragment later replaces the
 * child inside the same container.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calnorix.templateproject.fragmentbase.NestedApplication;
import com.galvalix.go2.R;

public abstract class PageContainerFragment extends Fragment{
    public int getContainerId() {
        return R.id.child_container;
    }
    
    public BaseFragment getChildFragment() {
        // Returns whatever fragment sits in the container, cast to BaseFragment, or null before
        // any has been added.
        return (BaseFragment) getChildFragmentManager().findFragmentById(getContainerId());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_page_v2, container, false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A subclass that returns false from hasChildMenu keeps this page out of the options menu
        // callbacks.
        setHasOptionsMenu(hasChildMenu());
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The child is added only while the container holds none; after a restore, or when the
        // pager attaches the page again, the fragment manager brings it back.
        if (savedInstanceState == null && getChildFragment() == null && getActivity() != null && !getActivity().isFinishing()) {
            BaseFragment child = (BaseFragment) createChildFragment();
            child.setArguments(getArguments());
            
            getChildFragmentManager().beginTransaction()
                    .replace(getContainerId(), child, child.getClass().getName())
                    .commit();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        ((NestedApplication) getActivity().getApplication()).setFragmentSavedState(
                getClass().getName(), getFragmentManager().saveFragmentInstanceState(this));
    }
    
    /**
     * Creates the child fragment shown in this page.
     *
     * @return a {@code BaseFragment} instance, placed in the container {@link #getContainerId()}
     */
    public abstract Fragment createChildFragment();
    
    public abstract String getPageKey();
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        
        if (hasChildMenu()) {
            BaseFragment child = getChildFragment();
            if (child != null && child.isAdded()) {
                child.onCreateOptionsMenu(menu, inflater);
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the page hosts the child menu, the child's answer is returned and the default
        // handling is skipped.
        if (hasChildMenu()) {
            return getChildFragment().onOptionsItemSelected(item);
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    protected boolean hasChildMenu() {
        return true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        BaseFragment child = getChildFragment();
        child.onActivityResult(requestCode, resultCode, data);
    }
}
