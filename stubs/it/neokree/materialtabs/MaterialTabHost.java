/*
 * Replacement for the it.neokree.materialtabs tab strip, which no registry serves. A small working
 * strip of text tabs with only the members this app calls.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A scrollable row of tabs; one of them is selected at a time. */
public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext(), this);
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        row.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (selected < 0) {
            setSelectedNavigationItem(0);
        }
    }

    /** Marks the tab at position as selected without calling any listener. */
    public void setSelectedNavigationItem(int position) {
        for (MaterialTab tab : tabs) {
            tab.setSelected(tab.position == position);
        }
        selected = position;
    }

    void onTabClicked(MaterialTab tab) {
        if (tab.position == selected) {
            if (tab.listener != null) {
                tab.listener.onTabReselected(tab);
            }
            return;
        }
        MaterialTab previous = selected >= 0 ? tabs.get(selected) : null;
        setSelectedNavigationItem(tab.position);
        if (previous != null && previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
        if (tab.listener != null) {
            tab.listener.onTabSelected(tab);
        }
    }
}
