/*
 * Requests a new layout of the held HorizontalListView each time it runs.
 */
package com.galvalix.go2.utils;

class LayoutRequestRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
