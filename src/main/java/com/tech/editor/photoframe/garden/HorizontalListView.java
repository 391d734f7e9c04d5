/*
 * Builds one child view per adapter item and stacks them left to right, each as tall as this view.
 * setAdapter moves the shared observer to the new adapter and calls fill, and the observer calls
 * fill again on every data change. fill discards all children and recreates them from getView,
 * giving each a click listener that forwards its position and item id to performItemClick.
 * onLayout measures each child at its natural width and places it at a running x offset. Selection
 * is not tracked.
 */
package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of adapter items laid out left to right; a tap on an item reaches the item click
 * listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * One observer serves every adapter in turn, so a data change in the current adapter rebuilds
     * all children.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, or its change notices would keep rebuilding this
        // view from the new adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        // Children are rebuilt from scratch: getView gets null as convertView, so no view is
        // reused.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each listener keeps its own copy of the index; the third child's listener reports
            // position 2.
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(child, position, adapter.getItemId(position));
                }
            });
            // Index -1 appends, so child order matches adapter order.
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = 0;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With a height of 120 and child widths 80 and 50, the children land at x 0 to 80 and
            // 80 to 130, both spanning 0 to 120.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
