/*
 * Lays out adapter rows side by side and keeps as children only the rows that reach into the view.
 * Gestures move currentX, and each onLayout shifts the rows by the gap to shownX. It then drops
 * rows that left the view into a recycling queue, adds rows at either edge from the adapter
 * (reusing queued views) and positions them. Flings run through a Scroller whose offset onLayout
 * reads, posting LayoutRequestRunnable while the fling is still moving. The scroll limit maxX
 * becomes known once the last row has been added.
 */
package com.galvalix.go2.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list laid out left to right: it builds only the rows in view, recycles the ones scrolled
 * out, and scrolls and flings with the finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    /**
     * Adapter position of the next row to add at the left edge; -1 means the first row is already
     * shown.
     */
    int leftViewIndex = -1;
    /**
     * Adapter position of the next row to add at the right edge, one past the last child.
     */
    private int rightViewIndex = 0;
    /** Where the list is to be scrolled to; the gesture listener moves it. */
    int currentX;
    /** Where the rows are laid out now. */
    private int shownX;
    /**
     * Largest allowed currentX; it stays Integer.MAX_VALUE until the last row has been added, so
     * scrolling is open-ended until then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first child within the view, zero or negative once rows have scrolled
     * past the left edge.
     */
    private int displayOffset = 0;
    /**
     * When set, the next onLayout rebuilds every row from the adapter while keeping the scroll
     * position.
     */
    boolean dataChanged = false;
    OnItemSelectedListener selectedListener;
    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;

    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Rows removed from view, handed back to adapter.getView as the view to reuse.
     */
    private Queue<View> removedViewQueue = new LinkedList<View>();
    private DataSetObserver dataObserver = new HorizontalListObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Resets the scroll and index state and creates fresh Scroller and gesture objects; it leaves
     * the child views alone.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        shownX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // The observer follows the new adapter only; the old one was unregistered above.
        this.adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    /**
     * Full restart: state reset, all rows removed and a new layout pass requested, which fills
     * from row 0.
     */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Rows without params get their own width and the list's full height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Rows are measured at most as wide and as tall as the list itself; viewPos -1 appends the
        // row on the right, 0 puts it first.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }

        // Rebuilds from row 0 but sets currentX to the old shown position. Since initView zeroed
        // shownX, the first pass shifts by minus that position and fills until the old view is
        // covered again.
        if (dataChanged) {
            int oldShownX = shownX;
            initView();
            removeAllViewsInLayout();
            currentX = oldShownX;
            dataChanged = false;
        }

        // During a fling the scroller's position replaces currentX for this pass.
        if (scroller.computeScrollOffset()) {
            currentX = scroller.getCurrX();
        }

        // Clamps to 0 to maxX and stops any fling that reached an edge.
        if (currentX <= 0) {
            currentX = 0;
            scroller.forceFinished(true);
        }
        if (currentX >= maxX) {
            currentX = maxX;
            scroller.forceFinished(true);
        }

        // Distance the rows must move. Example: shownX 0 and currentX 120 give dx -120, so rows
        // shift 120 px left; the steps below must use this same dx before shownX is updated.
        int dx = shownX - currentX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        // Records the position now laid out so the next pass moves only by the new difference.
        shownX = currentX;

        // A running fling needs more layout passes, so another is posted for a later frame.
        if (!scroller.isFinished()) {
            post(new LayoutRequestRunnable(this));
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        // The right edge of the last child and the left edge of the first are the points from
        // which new rows are added; with no children both start at 0.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Adds rows while the right edge, after the shift, is inside the view and rows remain.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            if (rightViewIndex == adapter.getCount() - 1) {
                // Absolute right end of the content minus the view width. Example: shownX 0, right
                // edge 1000 and width 480 give maxX 520. Short content would give a negative
                // value, which is raised to 0.
                maxX = shownX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Adds earlier rows while the left edge, after the shift, is still inside the view.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Each row added at the left moves the first child's left coordinate back by that
            // row's width.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // Drops leading rows that end at or before the left edge after the shift; each one's width
        // is added to displayOffset, so the next row keeps its place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // Drops trailing rows that start at or past the right edge, moving rightViewIndex back so
        // they are added again later.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // Applies the shift once, then lays the children out left to right from displayOffset.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, even ones a child handled, so scrolls and flings
        // work over rows that take touches.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated because a leftward swipe (negative velocity) must raise
            // currentX; the fling is bounded to 0 and maxX.
            scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean handleDown(MotionEvent e) {
        // A touch stops any running fling so the list halts under the finger.
        scroller.forceFinished(true);
        return true;
    }
}
