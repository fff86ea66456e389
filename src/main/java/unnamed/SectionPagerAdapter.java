package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galvalix.go2.model.VtvItem;

import java.util.List;

/**
 * The main screen's sections, one page each, titled by the menu rows of VtvItem.getListMenu().
 */
public class SectionPagerAdapter extends FragmentPagerAdapter {
    private List<VtvItem> menuItems = VtvItem.getListMenu();
    private ActionBarController actionBar;
    private PageContainerFragment currentPage;
    /**
     * The page whose inner screen last set up the header.
     */
    private PageContainerFragment headerPage;

    public SectionPagerAdapter(FragmentManager fm, ActionBarController actionBar) {
        super(fm);
        this.actionBar = actionBar;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position past 3 gets a VtvMoreTabPage, so the menu rows must follow this order.
        switch (position) {
            case 0:
                return new LiveTabPage();
            case 1:
                return new PlusTabPage();
            case 2:
                return new AlarmTabPage();
            case 3:
                return new InfoTabPage();
            default:
                return new VtvMoreTabPage();
        }
    }

    @Override
    public int getCount() {
        // The count follows the menu list, so every menu row gets a page even without its own
        // case.
        return menuItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menuItems.get(position).title;
    }

    public PageContainerFragment getCurrentPage() {
        return currentPage;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Every page from getItem must be a PageContainerFragment, or this cast throws.
        currentPage = (PageContainerFragment) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // The neighbouring pages are built too and each set up the header as they came; the page
        // on screen sets it up again once its screen is there.
        BaseFragment child = currentPage == null ? null : currentPage.getChildFragment();
        // Runs once per page change; if the child is not attached yet, a later finishUpdate tries
        // again.
        if (currentPage != headerPage && child != null && child.isAdded()) {
            headerPage = currentPage;
            actionBar.showRemoteIcon();
            child.onDataReady(actionBar);
        }
    }
}
