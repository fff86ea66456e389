/*
 * Feeds adapter changes to a HorizontalListView: a change sets dataChanged under the view's lock,
 * while invalidation resets the view; both then redraw and relayout it.
 */
package com.galvalix.go2.utils;

import android.database.DataSetObserver;

class HorizontalListObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListObserver(HorizontalListView parent) {
        this.listView = parent;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
