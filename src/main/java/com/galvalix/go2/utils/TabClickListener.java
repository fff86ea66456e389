/*
 * Click handler for one tab: it moves the strip's pager to that tab's position and refreshes the
 * tab styles.
 */
package com.galvalix.go2.utils;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    final int position;

    TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.pager.setCurrentItem(position);
        tabStrip.updateTabStyles();
    }
}
