/*
 * Turns gestures detected on a HorizontalListView into its behavior: down and fling go to the
 * view's own handlers, scrolls shift its currentX and request a layout, and taps or long presses
 * find the touched child and report its adapter position to the view's listeners.
 */
package com.galvalix.go2.utils;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * Compares raw screen coordinates with the child's on-screen bounds, so the test holds
     * whatever the list's scroll offset; right and bottom edges are excluded by Rect.contains.
     */
    private boolean isTouchInside(MotionEvent event, View view){
        Rect viewRect = new Rect();
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        viewRect.set(viewLocation[0], viewLocation[1],
                viewLocation[0] + view.getWidth(),
                viewLocation[1] + view.getHeight());

        return viewRect.contains(x,y);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float
            velocityX, float velocityY) {
        return listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = listView.getChildAt(i);
            if(!isTouchInside(event, child)) continue;
            if (listView.longClickListener != null) {
                // Child i sits at adapter position leftViewIndex + 1 + i: with leftViewIndex 4 the
                // first visible child is position 5.
                listView.longClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i,
                        listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            }
            // Only the first child under the touch is reported, and the loop stops there even with
            // no listener set.
            break;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Update the touch position on scroll.
        synchronized (listView){
            // distanceX is the previous minus the current x, so dragging left adds to currentX;
            // the lock is the one the data observer uses.
            listView.currentX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        for (int i = 0; i < listView.getChildCount(); i++) {

            View child = listView.getChildAt(i);
            if (!isTouchInside(event, child)) continue;
            if (listView.clickListener != null) {
                listView.clickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i,
                        listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            }
            if (listView.selectedListener != null) {
                listView.selectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i,
                        listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            }
            break;
        }
        return true;
    }
}
