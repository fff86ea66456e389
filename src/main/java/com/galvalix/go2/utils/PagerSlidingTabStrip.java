/*
 * Keeps a horizontal row of text tabs in step with a ViewPager. setViewPager gives the pager a
 * page listener built around this strip and then builds the tabs from the pager's adapter.
 * notifyDataSetChanged must run again whenever the adapter's pages change. The package-visible
 * fields currentPosition and currentPositionOffset hold the page on screen and how far it has
 * moved toward the next one, and onDraw reads them to place the indicator.
 */
package com.galvalix.go2.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, with an indicator under the page on screen that
 * follows the pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds only the tabs, in page order, so child i is the tab of page i.
     */
    LinearLayout tabsContainer;
    ViewPager pager;
    /**
     * Kept for outside code, because setViewPager gives the pager's single listener slot to
     * pageListener.
     */
    ViewPager.OnPageChangeListener delegatePageListener;
    int currentPosition = 0;
    /**
     * Fraction of the way to the next page. At 0, the indicator sits under currentPosition alone.
     */
    float currentPositionOffset = 0f;

    private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches narrow tabs to the strip's width. setWillNotDraw(false) is
        // needed for onDraw to run at all.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Values in dp are turned into pixels for this screen: a 3 dp indicator and 16 dp of
        // padding on each side of a tab.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces any page listener the pager had. The pager must already have an adapter,
        // because notifyDataSetChanged reads it.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Builds one tab per page from the adapter's page titles.
     */
    public void notifyDataSetChanged() {
        // The old tabs are removed first, so a second call rebuilds the row instead of adding
        // duplicates.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * The tab of the page on screen is drawn bold and dark, the others grey.
     */
    void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == pager.getCurrentItem();
            tab.setTextColor(selected ? Color.parseColor("#212121") : Color.parseColor("#757575"));
            tab.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    /**
     * Scrolls so that the tab at position, moved on by offset pixels, stays in view.
     */
    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // A tab with left 300 and offset -50 scrolls to 250. Asking for the same value again skips
        // scrollTo. The position must be a valid tab index.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between two pages the indicator lies between their two tabs.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Each edge is blended linearly between the two tabs. With offset 0.25, the current
            // tab at 0–100 and the next at 100–220, the line spans 25 to 130. The last tab has no
            // next tab, so it skips this step.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }
}
