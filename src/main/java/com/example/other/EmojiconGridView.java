/*
 * Builds its own adapter over the fixed Emojicon.DATA array and draws each emoji as centred 26 sp
 * text in a TextView cell. A click maps the grid position straight back to the same array index,
 * so the cell tapped and the emoji reported always match. The font listener interface is declared
 * here, and EmojiconsPopup attaches it to its own font list.
 */
package com.example.other;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.satishemojilib.Emojicon;

/**
 * The emoji grid of the emoji panel: one cell per emoji of Emojicon.DATA; a tap on a cell hands
 * its emoji to the OnEmojiconClickedListener.
 */
public class EmojiconGridView extends GridView {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /** Told the file name, in assets/fonts/, of the font picked in the panel. */
    public interface OnFontClickedListener {
        void onFontClicked(String font);
    }

    public EmojiconGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return Emojicon.DATA.length;
            }

            @Override
            public Emojicon getItem(int position) {
                return Emojicon.DATA[position];
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id, since the array never changes order or size.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every recycled view is a TextView made below, so the cast holds. A new cell is
                // styled once, and on reuse only its text is changed.
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(parent.getContext());
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                }
                cell.setText(getItem(position).getEmoji());
                return cell;
            }
        });
    }

    public void setOnEmojiconClickedListener(final OnEmojiconClickedListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Emojicon.DATA directly, the same array the adapter reads.
                // Calling this again replaces the previous item click listener.
                listener.onEmojiconClicked(Emojicon.DATA[position]);
            }
        });
    }
}
