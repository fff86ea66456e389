/*
 * Builds the main screen from ActionBarController, a ViewPager of section pages and a row of radio
 * buttons kept in step with the pager, plus TabletMenuController for the menu panel. onCreate also
 * registers MainReceiver for the "timeline" and "db::change" broadcasts, starts ReminderService
 * when it is not running, initialises OneSignal and counts starts for the rate dialog in the
 * configManager keys "rate_starts" and "rate_done". A reminder intent stores its programme in
 * App.pendingDetail and jumps to page 0. The activity publishes itself as App.mainActivity and
 * clears that on destroy.
 */
package com.galvalix.go2;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galvalix.go2.model.EPGModel;
import com.galvalix.go2.model.VtvItem;
import com.galvalix.go2.service.ReminderService;
import com.galvalix.go2.utils.NetworkChecker;
import com.galvalix.go2.utils.PagerSlidingTabStrip;
import com.onesignal.OneSignal;

import java.util.List;

import unnamed.ActionBarController;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.LiveView;
import unnamed.PageContainerFragment;
import unnamed.RateDialog;
import unnamed.ReminderDialog;
import unnamed.SectionPagerAdapter;
import unnamed.TabletMenuController;
import unnamed.TryAgainAction;
import unnamed.TryAgainDialog;

/**
 * The main screen: the header bar, the section menu and the sections' pages.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Radio buttons of the section menu, in page order.
     */
    private static final int[] MENU_IDS = {R.id.live, R.id.plus, R.id.alarm, R.id.help, R.id.other};
    /**
     * The rate dialog is offered once every this many starts, until rated or refused.
     */
    private static final int RATE_STARTS = 5;

    /**
     * Public so other code can reach the header; getHeaderView returns the same object.
     */
    public ActionBarController actionBar;
    private TabletMenuController tabletMenu;
    private View tabletView;
    private ViewPager viewPager;
    private SectionPagerAdapter pagerAdapter;
    /**
     * Item i labels and draws the button MENU_IDS[i], which stands for pager page i.
     */
    private List<VtvItem> menuItems;
    private MainReceiver mainReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Other code reaches this activity through App; onDestroy clears it again.
        App.getInstance().mainActivity = this;
        App.isActive = true;

        // The header comes before any page: the pages set it up as they are created.
        actionBar = new ActionBarController(this, this);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new SectionPagerAdapter(getSupportFragmentManager(), actionBar);
        viewPager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(this);

        // The loop reads five items, one per entry of MENU_IDS, so getListMenu must return at
        // least that many or get(i) throws.
        menuItems = VtvItem.getListMenu();
        for (int i = 0; i < MENU_IDS.length; i++) {
            ((RadioButton) findViewById(MENU_IDS[i])).setText(menuItems.get(i).title);
        }
        tabletView = findViewById(R.id.tablet);
        tabletMenu = new TabletMenuController(this, this);
        // On tablets the menu stays shown and the logo is hidden, since on phones the logo is what
        // toggles the menu in onClick.
        if (App.getInstance().isTablet()) {
            tabletMenu.show();
            actionBar.getLogoIcon().setVisibility(View.GONE);
        }

        // Registered here and unregistered in onDestroy, so each onCreate is paired with one
        // unregister.
        mainReceiver = new MainReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("timeline");
        filter.addAction("db::change");
        registerReceiver(mainReceiver, filter);

        // Starts the service only when VideoAcitivity.isReminderServiceRunning reports it is not
        // already running.
        if (!VideoAcitivity.isReminderServiceRunning(this)) {
            startService(new Intent(this, ReminderService.class));
        }

        OneSignal.init(this, new NotificationOpenListener(this));

        // The intent that launched the activity may come from a reminder notification; later ones
        // arrive through onNewIntent.
        readNotification(getIntent());
        offerRating();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readNotification(intent);
    }

    /**
     * A reminder notification carries its programme; the live section opens on it.
     */
    private void readNotification(Intent intent) {
        // Null when the intent has no extra under this key, in which case nothing changes.
        EPGModel.Detail_Model detail = (EPGModel.Detail_Model) intent.getSerializableExtra("extra_broadcast_action");
        if (detail != null) {
            App.pendingDetail = detail;
            openPendingDetail();
        }
    }

    /**
     * Counts the starts and offers the rate dialog every RATE_STARTS of them, unless the user has
     * rated or said no.
     */
    private void offerRating() {
        if (App.configManager.getBoolean("rate_done", false)) {
            return;
        }
        // Trace: starts 1 to 4 only store the count; start 5 shows the dialog. "Remind" resets the
        // count to 0, so five more starts are needed; if no button is pressed the count stays at 5
        // or more and each later start shows it.
        int starts = App.configManager.getInt("rate_starts", 0) + 1;
        App.configManager.putInt("rate_starts", starts);
        if (starts >= RATE_STARTS) {
            RateDialog dialog = new RateDialog(this);
            // The dialog's buttons report to onClick, which stores the user's choice.
            dialog.setListener(this);
            dialog.show();
        }
    }

    public ActionBarController getHeaderView() {
        return actionBar;
    }

    /**
     * The page on screen, or null before the pages are laid out.
     */
    public PageContainerFragment getCurrentFragment() {
        return pagerAdapter.getCurrentPage();
    }

    /**
     * Leaves the channel grid for the live screen, which then plays App.epgParser.
     */
    public void showPlayer() {
        // Popping the page's child back stack leaves the grid and shows the screen beneath it.
        getCurrentFragment().getChildFragmentManager().popBackStack();
    }

    /**
     * Shows the live section, which plays App.pendingDetail.
     */
    public void openPendingDetail() {
        // Page 0 is the live section, as MENU_IDS starts with R.id.live; false jumps there without
        // the scroll animation.
        viewPager.setCurrentItem(0, false);
        PageContainerFragment page = getCurrentFragment();
        // The page may still be null before layout, so the child is looked up null-safely.
        BaseFragment child = page == null ? null : page.getChildFragment();
        // The live screen reads the programme itself when it starts; one already running is told.
        if (App.pendingDetail != null && child instanceof LiveView && child.isResumed()) {
            ((LiveView) child).loadEpgFromHome();
        }
    }

    public boolean isNetworkAvailable() {
        NetworkChecker checker = new NetworkChecker(this);
        return checker.isConnected();
    }

    public void showNetworkError() {
        // The retry action starts a fresh MainActivity and finishes this one, rebuilding the
        // screen from scratch.
        TryAgainDialog.getInstance(this).setMessage(getString(R.string.network_error))
                .setAction(new TryAgainAction() {
                    @Override
                    public void execute() {
                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the visible page container.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the search bar first, then pops the page's own back stack, and only then
        // asks whether to exit.
        if (actionBar.searchMode) {
            actionBar.hideSearchBar();
        } else if (getCurrentFragment() != null
                && getCurrentFragment().getChildFragmentManager().getBackStackEntryCount() > 0) {
            getCurrentFragment().getChildFragmentManager().popBackStack();
        } else {
            // MainExitClickListener handles the answer of the exit dialog.
            ReminderDialog dialog = new ReminderDialog(this, new MainExitClickListener(this));
            dialog.setTitle("Bạn có muốn thoát ứng dụng?");
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ab_logo:
            case R.id.ab_drawer:
                // On phones the logo shows and hides the section menu.
                if (tabletView.getVisibility() == View.VISIBLE) {
                    tabletView.setVisibility(View.GONE);
                } else {
                    tabletMenu.show();
                }
                break;
            case R.id.button_rateus:
                // Both rating and refusing set rate_done, after which offerRating returns at once
                // on every start.
                App.configManager.putBoolean("rate_done", true);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.button_remind:
                // Resets the count so the dialog comes back after RATE_STARTS more starts.
                App.configManager.putInt("rate_starts", 0);
                break;
            case R.id.button_nothank:
                App.configManager.putBoolean("rate_done", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup.check also reports the button it unchecks; only the checked one moves the pager
        if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
            return;
        }
        for (int i = 0; i < MENU_IDS.length; i++) {
            VtvItem item = menuItems.get(i);
            ((RadioButton) findViewById(MENU_IDS[i])).setCompoundDrawablesWithIntrinsicBounds(0,
                    MENU_IDS[i] == checkedId ? item.selectedId : item.unselectedId, 0, 0);
            if (MENU_IDS[i] == checkedId) {
                viewPager.setCurrentItem(i);
            }
        }
        // On phones the menu closes after a pick; tablets keep it open.
        if (!App.getInstance().isTablet()) {
            tabletView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioGroup) findViewById(R.id.RGMain)).check(MENU_IDS[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mainReceiver);
        TryAgainDialog.reset();
        // Cleared only if still this activity: the retry in showNetworkError starts a new
        // MainActivity before finishing, and the new one may already have set itself.
        if (App.getInstance().mainActivity == this) {
            App.getInstance().mainActivity = null;
        }
    }
}
