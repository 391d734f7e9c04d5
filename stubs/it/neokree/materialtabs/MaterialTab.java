/*
 * Replacement for the it.neokree.materialtabs tab strip, which no registry serves. A small working
 * strip of text tabs with only the members this app calls.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** One tab: a text label that tells its host when it is tapped. */
public class MaterialTab {
    static final int SELECTED_TEXT = Color.WHITE;
    static final int SELECTED_BACKGROUND = 0xFF2E7D32;
    static final int IDLE_TEXT = 0xFF1B5E20;
    static final int IDLE_BACKGROUND = 0xFFE8F5E9;

    final TextView view;
    MaterialTabListener listener;
    int position;

    MaterialTab(Context context, final MaterialTabHost host) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onTabClicked(MaterialTab.this);
            }
        });
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setSelected(boolean selected) {
        view.setTextColor(selected ? SELECTED_TEXT : IDLE_TEXT);
        view.setBackgroundColor(selected ? SELECTED_BACKGROUND : IDLE_BACKGROUND);
    }
}
