/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager, storing the scroll position, scrolling
 * and redrawing the tabs, and forwarding every event to the delegate listener if one is set.
 */
package com.galvalix.go2.utils;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip tabStrip) {
        this.strip = tabStrip;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // Offset is a fraction of the current tab's width: 0.5 on a 200 px tab scrolls 100 px past
        // it.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        strip.invalidate();

        strip.updateTabStyles();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once scrolling stops, snap to the selected page's tab with no offset.
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override public void onPageSelected(int position) {
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
