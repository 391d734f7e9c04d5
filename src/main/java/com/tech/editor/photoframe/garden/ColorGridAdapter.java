/*
 * Backs a grid with one cell per entry of an int array of drawable resource ids, building a padded
 * RelativeLayout with a centered ImageView for each position.
 */
package com.tech.editor.photoframe.garden;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ColorGridAdapter extends BaseAdapter {
    Context mContext = null;
    int[] dialogColors;
    /**
     * Width and height in pixels of every cell's image, read on each getView call;
     * package-private, with the int default of 0 until assigned.
     */
    int colorSize;

    public ColorGridAdapter(Context mContext, int[] dialogColors) {
        this.mContext = mContext;
        this.dialogColors = dialogColors;
    }

    public int getCount() {
        return this.dialogColors.length;
    }

    public Object getItem(int position) {
        return Integer.valueOf(this.dialogColors[position]);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Ignores convertView and builds a new cell on every call, with 10 px padding on each side
     * around the image.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout mLyt_GridItem = new RelativeLayout(this.mContext);
        mLyt_GridItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mLyt_GridItem.setPadding(10, 10, 10, 10);
        ImageView imageview = new ImageView(this.mContext);
        imageview.setImageResource(this.dialogColors[position]);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.colorSize, this.colorSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageview.setLayoutParams(params);
        mLyt_GridItem.addView(imageview);
        return mLyt_GridItem;
    }
}
