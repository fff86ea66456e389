// Stand-in for it.sephiroth.android.library.widget.HListView (horizontal list library): a small horizontal list that builds every row through its adapter.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Makes one child per adapter item whenever the adapter is set or reports a change, then lays the
 * children side by side, shifted left by a scroll offset that is kept between zero and the content
 * width minus the view width. Unlike the library's list, which recycles only the visible rows,
 * every row stays attached here.
 */
public class HListView extends AbsHListView {
    private ListAdapter adapter;
    // how far the rows are scrolled to the left, in pixels
    private int scrollOffset;
    private int pendingSelection = -1;
    private boolean headerDividersEnabled;
    private boolean footerDividersEnabled;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildRows();
        }

        @Override
        public void onInvalidated() {
            buildRows();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        removeAllViews();
        scrollOffset = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        buildRows();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * In this stub the header and footer flags are only stored, so no dividers are drawn.
     */
    public void setHeaderDividersEnabled(boolean enabled) {
        headerDividersEnabled = enabled;
    }

    public void setFooterDividersEnabled(boolean enabled) {
        footerDividersEnabled = enabled;
    }

    /** Scrolls so that the row at this position starts at the left edge. */
    public void setSelection(int position) {
        pendingSelection = position;
        requestLayout();
    }

    /** May be called from any thread: the scroll runs on the view's thread. */
    public void smoothScrollBy(final int distance, int duration) {
        post(new Runnable() {
            @Override
            public void run() {
                scrollOffset += distance;
                requestLayout();
            }
        });
    }

    private void buildRows() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            View row = adapter.getView(i, old, this);
            if (row != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(row, i);
            }
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        performItemClick(v, position, adapter.getItemId(position));
                    }
                }
            });
        }
        while (getChildCount() > count) {
            removeViewAt(count);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == pendingSelection) {
                scrollOffset = contentWidth;
            }
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        pendingSelection = -1;
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - (r - l)));
        int left = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }
}
